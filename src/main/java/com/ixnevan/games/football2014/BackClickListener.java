package com.ixnevan.games.football2014;

import android.app.Activity;
import android.view.View;

/**
 * The back button closes the football screen (and, through the listeners that extend this one,
 * the match, statistic and bet screens).
 */
class BackClickListener implements View.OnClickListener {
    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
