package com.ixnevan.games.songbac.xocdia.customviews;

import android.view.View;

final class ZeroFourBetListener implements View.OnClickListener {

    final GameActionControlsXocDia controls;

    ZeroFourBetListener(GameActionControlsXocDia controls) {
        this.controls = controls;
    }


    @Override
    public final void onClick(View view) {
        // Sends action 9, which getSlotKey maps to "0-4", with the selected chip value.
        controls.listener.onAction(9, controls.selectedBetValue);
    }
}
