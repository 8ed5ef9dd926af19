package com.ixnevan.games.football2014;

import android.view.View;

/**
 * Shows the other players' bets in the statistic list.
 */
final class OthersClickListener implements View.OnClickListener {
    final StatisticActivity activity;

    OthersClickListener(StatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UpdateListRunnable.show(this.activity, this.activity.othersButton, this.activity.othersList);
    }
}
