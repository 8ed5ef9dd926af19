/*
 * Click handler for the BaCay mode check control. It logs a fixed message, then reports the
 * control's state through onSelect: 306 when modeCheck is checked, 307 when it is not.
 */
package com.ixnevan.games.songbai.bacayv2.customviews;

import android.view.View;

import com.ixnevan.utils.Logger;

final class SwitchModeClickListener implements android.view.View.OnClickListener {
    final GameActionControlsBaCay controls;

    SwitchModeClickListener(GameActionControlsBaCay controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View view) {
        Logger.log("GameActionControlsLieng", "bbbbbbbbbbbbbbbbbb");
        if (controls.modeCheck.isChecked()) {
            controls.listener.onSelect(306);
        } else {
            controls.listener.onSelect(307);
        }
    }
}
