/*
 * Disables the report-xam button, which stays off until setMode re-enables it, and sends action -2
 * with value 0 to the controls' listener.
 */
package com.ixnevan.games.songbai.xam.customviews;

import android.view.View;

final class ReportXamListener implements View.OnClickListener {
    final GameActionControlsXam controls;

    ReportXamListener(GameActionControlsXam controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View v) {
        controls.reportXamButton.setEnabled(false);
        controls.listener.onAction(-2, 0L);
    }
}
