/*
 * Button handler for the error dialog built by ShowErrorDialogRunnable; a click only dismisses
 * that dialog and changes nothing else.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final ShowErrorDialogRunnable parent;

    DismissDialogListener3(ShowErrorDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
