/*
 * Retry button of the login error dialog. After dismissing the dialog, it either retries in place
 * or reopens the login screen.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginRetryClickListener implements DialogInterface.OnClickListener { final LoginErrorRunnable parent;

    LoginRetryClickListener(LoginErrorRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // When the host is the login activity, progress is shown and the saved credentials are
        // reused. Otherwise a login activity is started with the new-task and retry extras, and
        // the listener's host reference is cleared.
        if ((parent.parent.hostActivity instanceof LoginActivity)) {
            parent.parent.activity.setProgress(true);
            parent.parent.activity.loginWithSavedCredentials();
        } else {
            Intent intent = new Intent(parent.parent.hostActivity.getApplicationContext(), LoginActivity.class);
            intent.addFlags(67108864);
            intent.addFlags(32768);
            intent.addFlags(268435456);
            intent.addFlags(536870912);
            intent.putExtra(LoginActivity.NEW_TASK_EXTRA, true);
            intent.putExtra("login_retry", true);
            parent.parent.hostActivity.startActivity(intent);
            parent.parent.hostActivity = null;
        }
    }
}
