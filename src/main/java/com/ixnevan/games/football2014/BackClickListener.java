package com.ixnevan.games.football2014;

import android.view.View;

/**
 * The back button closes the football screen.
 */
final class BackClickListener implements View.OnClickListener {
    final FootballActivity activity;

    BackClickListener(FootballActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
