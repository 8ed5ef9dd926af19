package com.ixnevan.games.songbac.xocdia.customviews;

import android.view.View;

final class FourZeroBetListener implements View.OnClickListener {

    final GameActionControlsXocDia controls;

    FourZeroBetListener(GameActionControlsXocDia controls) {
        this.controls = controls;
    }


    @Override
    public final void onClick(View view) {
        // Sends action 8, which getSlotKey maps to "4-0", with the selected chip value.
        controls.listener.onAction(8, controls.selectedBetValue);
    }
}
