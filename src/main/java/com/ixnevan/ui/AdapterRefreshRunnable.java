/*
 * Rebuilds the activity's list adapter from an area info. The adapter is cleared, given the
 * activity's current selected day and area, refilled with every entry of the info's items in list
 * order, and then notified once after the last add.
 */
package com.ixnevan.ui;

import com.ixnevan.games.lottery.LotteryAreaInfo;

final class AdapterRefreshRunnable implements Runnable {
    final LotteryAreaInfo areaInfo;
    final LocationDenyActivity activity;

    AdapterRefreshRunnable(LocationDenyActivity act,LotteryAreaInfo info) {
        this.activity = act;
        this.areaInfo = info;
    }

    @Override
    public final void run() {
        activity.adapter.clear();
        activity.adapter.setSelectedDay(activity.selectedDay);
        activity.adapter.setSelectedArea(activity.selectedArea);
        int i = 0;
        while (i < areaInfo.items.size()) {
            activity.adapter.add(areaInfo.items.get(i));
            i = i + 1;
        }
        activity.adapter.notifyDataSetChanged();
    }
}
