package com.ixnevan.games.songbac.xocdia.customviews;

import android.view.View;

final class OddBetListener implements View.OnClickListener {

    final GameActionControlsXocDia controls;

    OddBetListener(GameActionControlsXocDia controls) {
        this.controls = controls;
    }


    @Override
    public final void onClick(View view) {
        // Sends action 7, which getSlotKey maps to "ODD", with the selected chip value.
        controls.listener.onAction(7, controls.selectedBetValue);
    }
}
