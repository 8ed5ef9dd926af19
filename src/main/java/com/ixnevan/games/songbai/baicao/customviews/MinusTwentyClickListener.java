/*
 * Handles the third minus-bet button. It disables the button, then reports action 0 with
 * multipliers[2] × betAmount; with the default multipliers and a 500 bet that is 5 × 500 = 2500.
 */
package com.ixnevan.games.songbai.baicao.customviews;

import android.view.View;

final class MinusTwentyClickListener implements android.view.View.OnClickListener {
    final GameActionControlsBaiCao controls;

    MinusTwentyClickListener(GameActionControlsBaiCao controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View view) {
        controls.minus20Button.setEnabled(false);
        controls.listener.onAction(0, (long) controls.multipliers[2] * controls.betAmount);
    }

}
