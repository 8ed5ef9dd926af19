package com.ixnevan.ui;

import com.ixnevan.games.lottery.LotteryAreaInfo;

/**
 * Shows an area's provinces in the area grid.
 */
final class AdapterRefreshRunnable implements Runnable {
    final LocationDenyActivity activity;
    final LotteryAreaInfo areaInfo;

    AdapterRefreshRunnable(LocationDenyActivity activity, LotteryAreaInfo areaInfo) {
        this.activity = activity;
        this.areaInfo = areaInfo;
    }

    @Override
    public final void run() {
        activity.setLoading(false);
        activity.adapter.setAreaInfo(areaInfo);
        activity.adapter.notifyDataSetChanged();
    }
}
