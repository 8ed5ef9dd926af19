/*
 * Handles the first minus-bet button. It disables the button, then reports action 0 with
 * multipliers[0] × betAmount; with the default multipliers and a 500 bet that is 1 × 500 = 500.
 */
package com.ixnevan.games.songbai.baicao.customviews;

import android.view.View;

final class MinusFiveClickListener implements android.view.View.OnClickListener {
    final GameActionControlsBaiCao controls;

    MinusFiveClickListener(GameActionControlsBaiCao controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View view) {
        controls.minus5Button.setEnabled(false);
        controls.listener.onAction(0, (long) controls.multipliers[0] * controls.betAmount);
    }

}
