package com.ixnevan.ui;

import android.content.Intent;
import android.view.View;

/**
 * The Statistic button (hidden on this screen) opens the lottery statistics.
 */
final class OpenStatisticClickListener implements View.OnClickListener {
    final LocationDenyActivity activity;

    OpenStatisticClickListener(LocationDenyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // GAP #22: games.lottery.LotteryStatisticActivity is not written (the button stays hidden);
        // it is started by name once it exists.
        Intent intent = new Intent().setClassName(activity, "com.ixnevan.games.lottery.LotteryStatisticActivity");
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
