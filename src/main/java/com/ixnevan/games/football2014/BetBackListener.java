package com.ixnevan.games.football2014;

import android.view.View;

/**
 * The back button closes the bet form.
 */
final class BetBackListener implements View.OnClickListener {
    final MatchBetActivity activity;

    BetBackListener(MatchBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
