/*
 * Close handler for the area dialog. A click only dismisses the dialog and leaves the selected
 * area unchanged.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class DismissClickListener4 implements DialogInterface.OnClickListener {
    final AreaDialogRunnable parent;

    DismissClickListener4(AreaDialogRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
