/*
 * Stops progress and shows the login error dialog from the host activity. The negative button,
 * labelled yes, is handled by the retry listener; the positive button, labelled no, is handled by
 * the redirect listener.
 */
package com.ixnevan.ui;

import android.app.Dialog;

import com.ixnevan.customviews.DialogBuilder;

final class LoginErrorRunnable implements Runnable {
    final LoginResultListener parent;

    LoginErrorRunnable(LoginResultListener runnable) {
        this.parent = runnable;
    }

    @Override
    public final void run() {
        parent.activity.setProgress(false);
        DialogBuilder builder = new DialogBuilder(parent.hostActivity);
        builder.setMessage(parent.getStringRes(R.string.login_error));
        builder.setNegativeButton(parent.getStringRes(R.string.general_yes), new LoginRetryClickListener(this));
        builder.setPositiveButton(parent.getStringRes(R.string.general_no), new LoginRedirectClickListener(this));
        Dialog dialog = builder.create();
        dialog.show();
    }
}
