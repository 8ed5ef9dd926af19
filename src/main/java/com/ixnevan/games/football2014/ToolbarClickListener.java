package com.ixnevan.games.football2014;

import android.content.Intent;
import android.view.View;

/**
 * Toolbar: Update loads the match lists again, Statistics opens the bet history screen
 * (StatisticActivity).
 */
final class ToolbarClickListener implements View.OnClickListener {
    final FootballActivity activity;

    ToolbarClickListener(FootballActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v == this.activity.updateButton) {
            this.activity.reloginSaved();
        } else if (v == this.activity.statisticsButton) {
            Intent intent = new Intent(this.activity.getApplicationContext(), StatisticActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
