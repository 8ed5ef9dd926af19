package com.ixnevan.games.songbac;

/**
 * Shows the free seats again once the round's seat rows are applied.
 */
final class RefreshPlayersRunnable implements Runnable {
    final BauCuaActivity activity;

    RefreshPlayersRunnable(BauCuaActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.refreshSeats();
    }
}
