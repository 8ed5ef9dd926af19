/*
 * Dialog button handler that closes the dialog and clears the activity's dialog field.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class ClearFieldClickListener implements DialogInterface.OnClickListener {
    final BaseActivityBeforeLogin activity;

    ClearFieldClickListener(BaseActivityBeforeLogin baseActivityBeforeLogin) {
        this.activity = baseActivityBeforeLogin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Nulling the field shows the activity that no dialog is open and drops its reference to
        // the closed one.
        this.activity.dialog = null;
    }
}
