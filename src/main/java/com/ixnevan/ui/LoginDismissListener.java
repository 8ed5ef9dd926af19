package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Button handler that closes the dialog and always calls requestGoHome with false.
 */
final class LoginDismissListener implements DialogInterface.OnClickListener {
    final BaseActivityBeforeLogin activity;

    LoginDismissListener(BaseActivityBeforeLogin baseActivityBeforeLogin) {
        this.activity = baseActivityBeforeLogin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The argument is always false here, unlike CancelDismissListener, which passes its stored
        // flag.
        BaseActivityBeforeLogin.requestGoHome(this.activity, false);
    }
}
