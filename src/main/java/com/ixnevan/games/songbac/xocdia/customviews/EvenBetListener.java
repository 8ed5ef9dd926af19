package com.ixnevan.games.songbac.xocdia.customviews;

import android.view.View;

final class EvenBetListener implements View.OnClickListener {

    final GameActionControlsXocDia controls;

    EvenBetListener(GameActionControlsXocDia controls) {
        this.controls = controls;
    }


    @Override
    public final void onClick(View view) {
        // Sends action 6, which getSlotKey maps to "EVEN", with the selected chip value.
        controls.listener.onAction(6, controls.selectedBetValue);
    }
}
