package com.ixnevan.games.songbac.baccarat.customviews;

import android.view.View;

/**
 * A Baccarat zone button (player or banker) or the clear button: sends its action code with the chip value selected.
 */
final class BaccaratZoneClickListener implements View.OnClickListener {
    final GameActionControlsBaccarat controls;
    final int action;

    BaccaratZoneClickListener(GameActionControlsBaccarat controls, int action) {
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
