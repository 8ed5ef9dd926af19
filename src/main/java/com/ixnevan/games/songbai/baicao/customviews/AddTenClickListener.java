/*
 * Handles the second add-bet button. It disables the button, then reports action 1 with
 * multipliers[1] × betAmount; with the default multipliers and a 500 bet that is 2 × 500 = 1000.
 */
package com.ixnevan.games.songbai.baicao.customviews;

import android.view.View;

final class AddTenClickListener implements android.view.View.OnClickListener {
    final GameActionControlsBaiCao controls;

    AddTenClickListener(GameActionControlsBaiCao controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View view) {
        controls.add10Button.setEnabled(false);
        controls.listener.onAction(1, (long) controls.multipliers[1] * controls.betAmount);
    }

}
