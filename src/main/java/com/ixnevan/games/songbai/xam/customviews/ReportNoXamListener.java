/*
 * Disables the report-no-xam button, which stays off until setMode re-enables it, and sends action
 * -1 with value 0 to the controls' listener.
 */
package com.ixnevan.games.songbai.xam.customviews;

import android.view.View;

final class ReportNoXamListener implements View.OnClickListener {
    final GameActionControlsXam controls;

    ReportNoXamListener(GameActionControlsXam controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View v) {
        controls.reportNoXamButton.setEnabled(false);
        controls.listener.onAction(-1, 0L);
    }
}
