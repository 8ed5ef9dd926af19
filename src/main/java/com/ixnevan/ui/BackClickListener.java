/*
 * Forwards a view click to the login activity's back handler, passing null in place of the clicked
 * view.
 */
package com.ixnevan.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final LoginActivity activity;

    BackClickListener(LoginActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackBtnClicked(null);
    }
}
