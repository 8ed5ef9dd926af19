package com.ixnevan.games.football2014;

import android.view.View;

/**
 * Shows the own bets in the statistic list.
 */
final class MineClickListener implements View.OnClickListener {
    final StatisticActivity activity;

    MineClickListener(StatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UpdateListRunnable.show(this.activity, this.activity.mineButton, this.activity.mineList);
    }
}
