package com.ixnevan.games.football2014;

import android.view.View;

/**
 * A day tab (yesterday, today, upcoming) shows that day's matches.
 */
final class TabClickListener implements View.OnClickListener {
    final FootballActivity activity;
    final int tab;

    TabClickListener(FootballActivity activity, int tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.matchGroups.size() > this.tab) {
            this.activity.showTab(this.tab);
        }
    }
}
