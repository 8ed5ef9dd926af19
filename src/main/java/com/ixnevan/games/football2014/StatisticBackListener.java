package com.ixnevan.games.football2014;

import android.view.View;

/**
 * The back button closes the statistic screen.
 */
final class StatisticBackListener implements View.OnClickListener {
    final StatisticActivity activity;

    StatisticBackListener(StatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
