package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.api.service.LotteryApi;

/**
 * Refresh: today's draw info again, and the chosen area's results of today.
 */
final class RefreshClickListener implements View.OnClickListener {
    final LocationDenyActivity activity;

    RefreshClickListener(LocationDenyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LotteryApi.requestTodayInfo(new ResultArrayListener(activity));
        activity.loadDay(activity.selectedDay, System.currentTimeMillis());
    }
}
