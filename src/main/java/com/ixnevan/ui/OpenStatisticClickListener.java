/*
 * Opens the lottery statistic screen when the view is clicked. It builds an explicit intent from
 * the application context and starts it from the activity.
 */
package com.ixnevan.ui;

import android.content.Intent;
import android.view.View;

import com.ixnevan.games.lottery.LotteryStatisticActivity;

final class OpenStatisticClickListener implements View.OnClickListener {
    final LocationDenyActivity activity;

    OpenStatisticClickListener(LocationDenyActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), LotteryStatisticActivity.class);
        activity.startActivity(intent);
    }
}
