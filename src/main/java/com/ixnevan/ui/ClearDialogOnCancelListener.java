/*
 * Cancel handler that clears the activity's loadingDialog reference when the dialog is cancelled,
 * for example by the back key.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class ClearDialogOnCancelListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;

    ClearDialogOnCancelListener(final BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        this.activity.loadingDialog = null;
    }
}
