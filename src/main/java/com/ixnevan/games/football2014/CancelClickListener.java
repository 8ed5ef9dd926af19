package com.ixnevan.games.football2014;

import android.view.View;

/**
 * Cancel closes the bet form without betting.
 */
final class CancelClickListener implements View.OnClickListener {
    final MatchBetActivity activity;

    CancelClickListener(MatchBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
