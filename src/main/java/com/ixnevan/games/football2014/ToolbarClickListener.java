package com.ixnevan.games.football2014;

import android.content.Intent;
import android.view.View;

/**
 * Toolbar: Update loads the match lists again, Statistics opens the bet history screen
 * (StatisticActivity, named by STATISTIC_SCREEN).
 */
final class ToolbarClickListener implements View.OnClickListener {
    /** Started by name: the match screens come into the build after this one. */
    static final String STATISTIC_SCREEN = "com.ixnevan.games.football2014.StatisticActivity";

    final FootballActivity activity;

    ToolbarClickListener(FootballActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v == this.activity.updateButton) {
            this.activity.reloginSaved();
        } else if (v == this.activity.statisticsButton) {
            Intent intent = new Intent();
            intent.setClassName(this.activity.getApplicationContext(), STATISTIC_SCREEN);
            this.activity.startActivity(intent);
        }
    }
}
