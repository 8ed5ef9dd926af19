package com.ixnevan.games.football2014;

import android.view.View;

/**
 * The bet button places the bet with the amount typed in.
 */
final class BetClickListener implements View.OnClickListener {
    final MatchBetActivity activity;

    BetClickListener(MatchBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.placeBet();
    }
}
