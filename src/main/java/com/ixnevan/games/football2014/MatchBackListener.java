package com.ixnevan.games.football2014;

import android.view.View;

/**
 * The back button closes the match screen.
 */
final class MatchBackListener implements View.OnClickListener {
    final MatchActivity activity;

    MatchBackListener(MatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
