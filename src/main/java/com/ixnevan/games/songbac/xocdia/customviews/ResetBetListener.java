/*
 * Sends action 15 with amount 0 on a reset tap, leaving the button's enabled state to
 * setResetEnabled and setGameState.
 */
package com.ixnevan.games.songbac.xocdia.customviews;

import android.view.View;

final class ResetBetListener implements View.OnClickListener {

    final GameActionControlsXocDia controls;

    ResetBetListener(GameActionControlsXocDia controls) {
        this.controls = controls;
    }


    @Override
    public final void onClick(View view) {
        controls.listener.onAction(15, 0);
    }

}
