/*
 * Button handler for the close dialog built by ShowCloseDialogRunnable; it only dismisses the
 * dialog.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class CloseDialogClickListener implements DialogInterface.OnClickListener {
    final ShowCloseDialogRunnable parent;

    CloseDialogClickListener(final ShowCloseDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
