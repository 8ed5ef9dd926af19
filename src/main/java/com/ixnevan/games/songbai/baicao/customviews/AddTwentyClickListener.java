/*
 * Handles the third add-bet button. It disables the button, then reports action 1 with
 * multipliers[2] × betAmount; with the default multipliers and a 500 bet that is 5 × 500 = 2500.
 */
package com.ixnevan.games.songbai.baicao.customviews;

import android.view.View;

final class AddTwentyClickListener implements android.view.View.OnClickListener {
    final GameActionControlsBaiCao controls;

    AddTwentyClickListener(GameActionControlsBaiCao controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View view) {
        controls.add20Button.setEnabled(false);
        controls.listener.onAction(1, (long) controls.multipliers[2] * controls.betAmount);
    }

}
