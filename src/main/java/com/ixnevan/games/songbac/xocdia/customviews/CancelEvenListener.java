/*
 * Handles a cancel-even tap: disables all three confirmation buttons, which setGameState state 2
 * enables again, then sends action 12 with amount 0.
 */
package com.ixnevan.games.songbac.xocdia.customviews;

import android.view.View;

final class CancelEvenListener implements View.OnClickListener {

    final GameActionControlsXocDia controls;

    CancelEvenListener(GameActionControlsXocDia controls) {
        this.controls = controls;
    }


    @Override
    public final void onClick(View view) {
        controls.cancelEvenButton.setEnabled(false);
        controls.cancelOddButton.setEnabled(false);
        controls.acceptAllButton.setEnabled(false);
        controls.listener.onAction(12, 0);
    }
}
