/*
 * Handles a tap on the second bet-level button by disabling it and reporting action 3 with the
 * base bet times the second multiplier, for example 500 × 10 = 5000.
 */
package com.ixnevan.games.songbai.chuong.customviews;

import android.view.View;

/**
 * Handler for clicking level 1 button
 */
final class BetLevel1ClickListener implements View.OnClickListener {

    final GameActionControlsChuong controls;

    BetLevel1ClickListener(final GameActionControlsChuong controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View v) {
        controls.betLevel1Button.setEnabled(false);
        controls.listener.onAction(3, controls.betMultipliers[1] * controls.currentBet);
    }
}
