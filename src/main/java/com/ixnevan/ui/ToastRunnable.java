/*
 * Runnable that shows a message as a long toast using the application context.
 */
package com.ixnevan.ui;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final BaseActivity activity;
    final String message;

    ToastRunnable(final BaseActivity activity, final String text) {
        this.activity = activity;
        this.message = text;
    }

    @Override
    public final void run() {
        // Toast.LENGTH_LONG keeps the message up longer than the short toast used elsewhere.
        final Toast toast = Toast.makeText(this.activity.getApplicationContext(), this.message, Toast.LENGTH_LONG);
        toast.show();
    }
}
