package com.ixnevan.games;

/**
 * Reply to joining a table to watch it (ApiClient.sendJoinTable): its snapshot builds the table.
 * A refusal closes the table screen with the message.
 */
final class JoinTableCallback extends TableStateCallback {
    final String gameId;
    final String tableId;

    JoinTableCallback(GameActivity activity, String gameId, String tableId) {
        super(activity);
        this.gameId = gameId;
        this.tableId = tableId;
    }

    @Override
    String gameId() {
        return this.gameId;
    }

    @Override
    String tableId() {
        return this.tableId;
    }
}
