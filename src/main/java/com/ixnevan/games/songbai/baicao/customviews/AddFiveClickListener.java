/*
 * Handles the first add-bet button. It disables the button, then reports action 1 with
 * multipliers[0] × betAmount; with the default multipliers and a 500 bet that is 1 × 500 = 500.
 */
package com.ixnevan.games.songbai.baicao.customviews;

import android.view.View;

final class AddFiveClickListener implements android.view.View.OnClickListener {
    final GameActionControlsBaiCao controls;

    AddFiveClickListener(GameActionControlsBaiCao controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View view) {
        controls.add5Button.setEnabled(false);
        controls.listener.onAction(1, controls.multipliers[0] * controls.betAmount);
    }

}
