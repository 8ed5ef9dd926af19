package com.ixnevan.games.songbac.xocdia.customviews;

import android.view.View;

final class OneThreeBetListener implements View.OnClickListener {

    final GameActionControlsXocDia controls;

    OneThreeBetListener(GameActionControlsXocDia controls) {
        this.controls = controls;
    }


    @Override
    public final void onClick(View view) {
        // Sends action 11, which getSlotKey maps to "1-3", with the selected chip value.
        controls.listener.onAction(11, controls.selectedBetValue);
    }
}
