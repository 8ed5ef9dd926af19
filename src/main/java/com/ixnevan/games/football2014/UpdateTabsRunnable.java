package com.ixnevan.games.football2014;

import android.util.DisplayMetrics;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

/**
 * The match lists arrived: the day tabs share the width (as onCreate computes it, now with the
 * lists counted), each shows its number of matches and the chosen tab is filled.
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
        DisplayMetrics dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels - ViewUtils.dpToPixels(this.activity.getApplicationContext(), 108);
        float margin = Math.abs(ViewUtils.getDimensionPixelSize(this.activity.getApplicationContext(), R.dimen.lobby_tab_margin));
        int groups = this.activity.matchGroups.size();
        w = (int) ((w + margin * (groups - 1)) / (float) Math.max(3, groups));
        for (int i = 0; i < this.activity.tabIds.length; i++) {
            TextView tab = (TextView) this.activity.tabLobby.findViewById(this.activity.tabIds[i]);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tab.getLayoutParams();
            lp.width = w;
            tab.setLayoutParams(lp);
            tab.setText(this.activity.getString(this.activity.tabTitles[i]) + " (" + this.counts[i] + ")");
        }
        this.activity.showTab(this.activity.selectedTab);
    }
}
