/*
 * Handles a tap on the fourth bet-level button by disabling it and reporting action 5 with the
 * base bet times the fourth multiplier, for example 500 × 100 = 50000.
 */
package com.ixnevan.games.songbai.chuong.customviews;

import android.view.View;

/**
 * Handler for clicking level 3 button
 */
final class BetLevel3ClickListener implements View.OnClickListener {

    final GameActionControlsChuong controls;

    BetLevel3ClickListener(final GameActionControlsChuong controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View v) {
        controls.betLevel3Button.setEnabled(false);
        controls.listener.onAction(5, controls.betMultipliers[3] * controls.currentBet);
    }
}
