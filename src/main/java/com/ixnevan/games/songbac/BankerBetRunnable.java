package com.ixnevan.games.songbac;

import android.view.View;

/**
 * The banker's turn in the round: the banker's buttons are shown.
 */
final class BankerBetRunnable implements Runnable {
    final LongHoActivity activity;

    BankerBetRunnable(LongHoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.dealerPanel != null) {
            activity.dealerPanel.setVisibility(View.VISIBLE);
        }
    }
}
