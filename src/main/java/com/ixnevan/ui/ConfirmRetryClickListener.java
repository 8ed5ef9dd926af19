/*
 * Button handler that dismisses the dialog and then calls BaseActivity.exitAppIf with the stored
 * exitEnabled flag.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class ConfirmRetryClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final boolean exitEnabled;

    ConfirmRetryClickListener(final BaseActivity activity, final boolean exitEnabled) {
        this.activity = activity;
        this.exitEnabled = exitEnabled;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
        // This mirrors ConfirmRetryCancelListener, so the button and a cancel produce the same
        // outcome for a given exitEnabled value.
        BaseActivity.exitAppIf(this.activity, this.exitEnabled);
    }
}
