/*
 * Handles the second minus-bet button. It disables the button, then reports action 0 with
 * multipliers[1] × betAmount; with the default multipliers and a 500 bet that is 2 × 500 = 1000.
 */
package com.ixnevan.games.songbai.baicao.customviews;

import android.view.View;

final class MinusTenClickListener implements android.view.View.OnClickListener {
    final GameActionControlsBaiCao controls;

    MinusTenClickListener(GameActionControlsBaiCao controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View view) {
        controls.minus10Button.setEnabled(false);
        controls.listener.onAction(0, (long) controls.multipliers[1] * controls.betAmount);
    }

}
