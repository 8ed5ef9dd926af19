package com.ixnevan.games;

/**
 * Reply to joining the current table again (onTableChanged without a seat): the snapshot
 * replaces the table. A refusal closes the table screen.
 */
final class ReconnectJoinTableCallback extends TableStateCallback {

    ReconnectJoinTableCallback(GameActivity activity) {
        super(activity);
    }
}
