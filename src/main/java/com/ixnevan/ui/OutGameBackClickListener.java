/*
 * Click handler that forwards a tap to the out-game activity's onBackPressed, so the on-screen
 * back button behaves like the system back key.
 */
package com.ixnevan.ui;

import android.view.View;

final class OutGameBackClickListener implements View.OnClickListener {
    final BaseActivityOutGame activity;

    OutGameBackClickListener(BaseActivityOutGame baseActivityOutGame) {
        this.activity = baseActivityOutGame;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
