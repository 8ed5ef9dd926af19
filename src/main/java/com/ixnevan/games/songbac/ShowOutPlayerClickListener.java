package com.ixnevan.games.songbac;

import android.view.View;

/**
 * The show-out button: forwards the click to onActionClicked.
 */
final class ShowOutPlayerClickListener implements View.OnClickListener {
    final XocDiaActivity activity;

    ShowOutPlayerClickListener(XocDiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onActionClicked();
    }
}
