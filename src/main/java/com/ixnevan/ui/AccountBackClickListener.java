/*
 * Click handler that forwards a tap to the account activity's onBackPressed, so the button acts
 * like the system back key.
 */
package com.ixnevan.ui;

import android.view.View;

final class AccountBackClickListener implements View.OnClickListener {
    final AccountInfoActivity activity;

    AccountBackClickListener(AccountInfoActivity accountInfoActivity) {
        this.activity = accountInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
