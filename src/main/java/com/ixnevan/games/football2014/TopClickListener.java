package com.ixnevan.games.football2014;

import android.view.View;

/**
 * Shows the top winners in the statistic list.
 */
final class TopClickListener implements View.OnClickListener {
    final StatisticActivity activity;

    TopClickListener(StatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UpdateListRunnable.show(this.activity, this.activity.topButton, this.activity.topList);
    }
}
