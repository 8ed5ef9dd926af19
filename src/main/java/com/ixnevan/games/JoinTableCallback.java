package com.ixnevan.games;

/**
 * Reply to joining a table to watch it (ApiClient.sendJoinTable): its snapshot builds the table.
 * A refusal closes the table screen with the message.
 */
final class JoinTableCallback extends TableStateCallback {
    final String gameId;

    JoinTableCallback(GameActivity activity, String gameId) {
        super(activity);
        this.gameId = gameId;
    }

    @Override
    String gameId() {
        return this.gameId;
    }
}
