package com.ixnevan.games.songbac;

/**
 * Processes pendingResult as it is when this runs, not when it was posted.
 */
final class RefreshPlayersRunnable implements Runnable {
    final BauCuaActivity activity;

    RefreshPlayersRunnable(BauCuaActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.processResult(activity.pendingResult);
    }
}
