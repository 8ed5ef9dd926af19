/*
 * Handles a tap on the third bet-level button by disabling it and reporting action 4 with the base
 * bet times the third multiplier, for example 500 × 50 = 25000.
 */
package com.ixnevan.games.songbai.chuong.customviews;

import android.view.View;

/**
 * Handler for clicking level 2 button
 */
final class BetLevel2ClickListener implements View.OnClickListener {

    final GameActionControlsChuong controls;

    BetLevel2ClickListener(final GameActionControlsChuong controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View v) {
        controls.betLevel2Button.setEnabled(false);
        controls.listener.onAction(4, controls.betMultipliers[2] * controls.currentBet);
    }
}
