package com.ixnevan.games;

/**
 * Reply to opening a table to play (ApiClient.sendOpenTable): its snapshot builds the table. A
 * refusal (table full, too few chips) closes the table screen with the message.
 */
class OpenTableCallback extends TableStateCallback {
    final String gameId;
    final String tableId;

    OpenTableCallback(GameActivity activity, String gameId, String tableId) {
        super(activity);
        this.gameId = gameId;
        this.tableId = tableId;
    }

    @Override
    final String gameId() {
        return this.gameId;
    }

    @Override
    final String tableId() {
        return this.tableId;
    }

    @Override
    final boolean seated() {
        return true;
    }
}
