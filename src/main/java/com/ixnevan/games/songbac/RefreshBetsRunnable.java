/*
 * Refreshes the bet controls, taking the limits from the user's timestamp value and the current
 * and previous bet sums. Reset is enabled only with a bet on the table and more than 5 seconds
 * left, so a total of 200 at 5 seconds stays disabled.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.games.songbac.baucua.customviews.GameActionControlsBauCua;

final class RefreshBetsRunnable implements Runnable {
    final BauCuaActivity activity;

    RefreshBetsRunnable(BauCuaActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.updateActionControls();
        activity.actionControls.setBetLimits(true, activity.app.getUserInfo().timestamp, activity.actionControls.getBetSum(),
                activity.actionControls.getPreviousBetSum());
        ((GameActionControlsBauCua) activity.actionControls).setResetEnabled(activity.actionControls.getTotalBet() > 0 && activity.countdownView.getSecondsLeft() > 5);
    }
}
