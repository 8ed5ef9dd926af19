/*
 * Handles a tap on the open-all button by disabling it and reporting action 15 with a zero amount
 * through the controls' listener.
 */
package com.ixnevan.games.songbai.chuong.customviews;

import android.view.View;

/**
 * Handler for clicking open button
 */
final class OpenAllClickListener implements View.OnClickListener {

    final GameActionControlsChuong controls;

    OpenAllClickListener(final GameActionControlsChuong controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View v) {
        controls.openAllButton.setEnabled(false);
        controls.listener.onAction(15, 0);
    }
}
