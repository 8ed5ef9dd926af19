package com.ixnevan.games.songbac;

import com.ixnevan.games.songbac.longho.customviews.GameActionControlsLongHo;

/**
 * Betting opens for the user.
 */
final class StartBettingRunnable implements Runnable {
    final LongHoActivity activity;

    StartBettingRunnable(LongHoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.roundActive = true;
        activity.actionControls.setMode(GameActionControlsLongHo.STATE_BETTING);
    }
}
