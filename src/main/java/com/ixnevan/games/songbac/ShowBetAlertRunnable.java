package com.ixnevan.games.songbac;

import com.ixnevan.ui.R;

/**
 * Tells the players to bet while the round's betting time runs.
 */
final class ShowBetAlertRunnable implements Runnable {
    final XocDiaActivity activity;

    ShowBetAlertRunnable(XocDiaActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (activity.roundActive) {
            activity.showStatusText(activity.getString(R.string.xocdia_alert_player_bet), true);
        }
    }
}
