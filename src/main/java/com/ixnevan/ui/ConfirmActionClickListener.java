/*
 * Dialog button handler that logs the user out through the activity and then dismisses the dialog.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class ConfirmActionClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ConfirmActionClickListener(final BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Logout runs before the dismiss, so it happens on the click itself rather than after the
        // dialog closes.
        this.activity.logout();
        dialog.dismiss();
    }
}
