/*
 * Click handler that starts a demo login by calling the activity's loginAsDemo on each tap.
 */
package com.ixnevan.ui;

import android.view.View;

final class OutGameClickListener implements View.OnClickListener {
    final BaseActivityOutGame activity;

    OutGameClickListener(BaseActivityOutGame baseActivityOutGame) {
        this.activity = baseActivityOutGame;
    }

    @Override
    public final void onClick(View view) {
        this.activity.loginAsDemo();
    }
}
