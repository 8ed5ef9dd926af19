/*
 * Cancel handler that dismisses the dialog and passes exitEnabled to BaseActivity.exitAppIf.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class ConfirmRetryCancelListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;
    final boolean exitEnabled;

    ConfirmRetryCancelListener(final BaseActivity activity, final boolean exitEnabled) {
        this.activity = activity;
        this.exitEnabled = exitEnabled;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        dialog.dismiss();
        // exitEnabled decides whether exitAppIf acts, so cancelling ends the same way as
        // ConfirmRetryClickListener.
        BaseActivity.exitAppIf(this.activity, this.exitEnabled);
    }
}
