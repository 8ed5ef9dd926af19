/*
 * Handles a tap on the first bet-level button by disabling it and reporting action 2 with the base
 * bet times the first multiplier, for example 500 × 1 = 500.
 */
package com.ixnevan.games.songbai.chuong.customviews;

import android.view.View;

/**
 * Handler for clicking level 0 button
 */
final class BetLevel0ClickListener implements View.OnClickListener {

    final GameActionControlsChuong controls;

    BetLevel0ClickListener(final GameActionControlsChuong controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View v) {
        controls.betLevel0Button.setEnabled(false);
        controls.listener.onAction(2, controls.betMultipliers[0] * controls.currentBet);
    }
}
