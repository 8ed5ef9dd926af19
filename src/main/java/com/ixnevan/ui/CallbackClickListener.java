/*
 * Dialog button handler that dismisses the dialog and then calls the activity's exitToHome.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class CallbackClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    CallbackClickListener(final BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
        this.activity.exitToHome();
    }
}
