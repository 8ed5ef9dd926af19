/*
 * Cancel handler that closes the dialog and asks the activity to go home. It passes on the
 * cancelable flag fixed at construction.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnCancelListener {
    final BaseActivityBeforeLogin activity;
    final boolean cancelable;

    CancelDismissListener(BaseActivityBeforeLogin baseActivityBeforeLogin, boolean cancelable) {
        this.activity = baseActivityBeforeLogin;
        this.cancelable = cancelable;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        BaseActivityBeforeLogin.requestGoHome(this.activity, this.cancelable);
    }
}
