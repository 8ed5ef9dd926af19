package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Close button of the invite-method dialog: only closes it; no invite is sent.
 */
final class InviteDialogDismissListener implements DialogInterface.OnClickListener {
    final SMSSendActivity activity;

    InviteDialogDismissListener(SMSSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
