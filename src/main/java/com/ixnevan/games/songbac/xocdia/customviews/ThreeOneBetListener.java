package com.ixnevan.games.songbac.xocdia.customviews;

import android.view.View;

final class ThreeOneBetListener implements View.OnClickListener {

    final GameActionControlsXocDia controls;

    ThreeOneBetListener(GameActionControlsXocDia controls) {
        this.controls = controls;
    }


    @Override
    public final void onClick(View view) {
        // Sends action 10, which getSlotKey maps to "3-1", with the selected chip value.
        controls.listener.onAction(10, controls.selectedBetValue);
    }
}
