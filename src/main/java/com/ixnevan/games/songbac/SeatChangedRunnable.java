package com.ixnevan.games.songbac;

import com.ixnevan.games.songbac.xocdia.customviews.GameActionControlsXocDia;

/**
 * Refreshes the controls from the balance and bets. Reset is enabled only with bets placed and
 * more than 5 seconds left, the same cutoff as action 15.
 */
final class SeatChangedRunnable implements Runnable {
    final XocDiaActivity activity;

    SeatChangedRunnable(XocDiaActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.updateControls();
        ((GameActionControlsXocDia) activity.actionControls).setResetEnabled(activity.roundActive
                && activity.actionControls.getBetSum() > 0 && activity.countdownView.getSecondsLeft() > 5);
    }
}
