/*
 * Click handler that sends every tap on its view to the activity's reloginSaved method, whichever
 * view was clicked.
 */
package com.ixnevan.ui;

import android.view.View;

final class AccountInfoClickListener implements View.OnClickListener {
    final AccountInfoActivity activity;

    AccountInfoClickListener(final AccountInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.reloginSaved();
    }
}
