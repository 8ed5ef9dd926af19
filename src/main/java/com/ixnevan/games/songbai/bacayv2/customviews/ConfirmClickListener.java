/*
 * Click handler for the BaCay confirm button. It logs a fixed message, disables the button, then
 * reports action code 300 with amount 0 to the controls' listener.
 */
package com.ixnevan.games.songbai.bacayv2.customviews;

import android.view.View;

import com.ixnevan.utils.Logger;

final class ConfirmClickListener implements android.view.View.OnClickListener {
    final GameActionControlsBaCay controls;

    ConfirmClickListener(GameActionControlsBaCay controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View view) {
        Logger.log("GameActionControlsLieng", "aaaaaaaaaaaaaa");
        // The button is disabled before the action is reported, so a quick second tap cannot send
        // 300 twice. Nothing in this class turns it back on.
        controls.confirmButton.setEnabled(false);
        controls.listener.onAction(300, 0L);
    }

}
