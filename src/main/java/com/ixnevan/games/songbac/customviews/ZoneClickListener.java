package com.ixnevan.games.songbac.customviews;

import android.view.View;

/**
 * A zone button (Long Ho, Baccarat) or the clear button: sends its action code with the chip value selected.
 */
final class ZoneClickListener implements View.OnClickListener {
    final GameActionControlsThreeZones controls;
    final int action;

    ZoneClickListener(GameActionControlsThreeZones controls, int action) {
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
