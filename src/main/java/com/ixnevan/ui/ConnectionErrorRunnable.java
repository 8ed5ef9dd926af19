/*
 * Stops the login progress indicator and shows a non-cancelable dialog with two ways out. Retry
 * restarts the loading screen, and exit calls returnToHome on the login activity.
 */
package com.ixnevan.ui;

import android.app.Dialog;
import android.content.SharedPreferences;

import com.ixnevan.customviews.DialogBuilder;

final class ConnectionErrorRunnable implements Runnable{
    final LoginActivity activity;

    ConnectionErrorRunnable(LoginActivity act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        activity.setProgress(false);
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setCancelable(false);
        SharedPreferences pref = activity.preferences;
        // The message comes from a stored preference when one is present; otherwise the
        // lost-connection string resource is used.
        String message = pref.getString("9283Y8F2NFIO32NF239TRHJ239RJ2", activity.getString(R.string.general_lost_connection));
        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(R.string.general_retry), new RetryClickListener2(this));
        builder.setNegativeButton(activity.getString(R.string.general_exit), new ExitClickListener(this));
        Dialog dialog = builder.create();
        dialog.show();
    }
}
