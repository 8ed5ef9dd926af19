package com.ixnevan.games;

/**
 * Reply to opening a table again after a change of table or a lost sync (onTableChanged with a
 * seat): the new snapshot replaces the table. A refusal closes the table screen.
 */
final class ReconnectOpenTableCallback extends OpenTableCallback {

    ReconnectOpenTableCallback(GameActivity activity, String gameId, String tableId) {
        super(activity, gameId, tableId);
    }
}
