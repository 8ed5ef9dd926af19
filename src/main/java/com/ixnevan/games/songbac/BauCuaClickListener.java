/*
 * Forwards every click on the view it is attached to to activity.onActionClicked, whichever view
 * was clicked.
 */
package com.ixnevan.games.songbac;

import android.view.View;

final class BauCuaClickListener implements View.OnClickListener {
    final BauCuaActivity activity;

    BauCuaClickListener(BauCuaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onActionClicked();
    }
}
