/*
 * Exit button of the connection error dialog. It dismisses the dialog and then calls returnToHome
 * on the login activity.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final ConnectionErrorRunnable parent;

    ExitClickListener(ConnectionErrorRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.activity.returnToHome();
    }
}
