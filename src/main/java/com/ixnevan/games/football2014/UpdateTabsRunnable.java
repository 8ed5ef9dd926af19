package com.ixnevan.games.football2014;

import android.widget.TextView;

/**
 * The match lists arrived: each day tab shows its number of matches and the chosen tab is
 * filled.
 */
final class UpdateTabsRunnable implements Runnable {
    final FootballActivity activity;
    final int[] counts;

    UpdateTabsRunnable(FootballActivity activity, int countYesterday, int countToday, int countUpcoming) {
        this.activity = activity;
        this.counts = new int[] { countYesterday, countToday, countUpcoming };
    }

    @Override
    public final void run() {
        this.activity.showLoadingDialog(false);
        for (int i = 0; i < this.activity.tabIds.length; i++) {
            TextView tab = (TextView) this.activity.tabLobby.findViewById(this.activity.tabIds[i]);
            tab.setText(this.activity.getString(this.activity.tabTitles[i]) + " (" + this.counts[i] + ")");
        }
        this.activity.showTab(this.activity.selectedTab);
    }
}
