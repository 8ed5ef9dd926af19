package com.ixnevan.games.songbac.longho.customviews;

import android.view.View;

/**
 * A Long Ho zone button or the clear button: sends its action code with the chip value selected.
 */
final class ZoneClickListener implements View.OnClickListener {
    final GameActionControlsLongHo controls;
    final int action;

    ZoneClickListener(GameActionControlsLongHo controls, int action) {
        this.controls = controls;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        if (controls.listener != null) {
            controls.listener.onAction(action, controls.selectedBetValue);
        }
    }
}
