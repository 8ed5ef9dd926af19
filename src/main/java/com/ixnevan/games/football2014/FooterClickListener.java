package com.ixnevan.games.football2014;

import android.view.View;

/**
 * The footer goes back to the top of the match list.
 */
final class FooterClickListener implements View.OnClickListener {
    final FootballActivity activity;

    FooterClickListener(FootballActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.expandableList.setSelection(0);
    }
}
