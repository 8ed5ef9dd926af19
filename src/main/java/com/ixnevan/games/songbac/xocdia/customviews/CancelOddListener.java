/*
 * Handles a cancel-odd tap like the other confirmation buttons: all three are disabled before
 * action 13 is sent with amount 0.
 */
package com.ixnevan.games.songbac.xocdia.customviews;

import android.view.View;

final class CancelOddListener implements View.OnClickListener {

    final GameActionControlsXocDia controls;

    CancelOddListener(GameActionControlsXocDia controls) {
        this.controls = controls;
    }


    @Override
    public final void onClick(View view) {
        controls.cancelEvenButton.setEnabled(false);
        controls.cancelOddButton.setEnabled(false);
        controls.acceptAllButton.setEnabled(false);
        controls.listener.onAction(13, 0);
    }
}
