/*
 * Dialog button listener that only dismisses the clicked dialog; the stored activity is not used
 * by onClick.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Dismiss dialog.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * Activity.
     */
    final BaseActivityBeforeLogin activity;

    /**
     * Create with activity.
     *
     * @param ga activity
     */
    DismissDialogListener(BaseActivityBeforeLogin ga) {
        super();
        this.activity = ga;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
