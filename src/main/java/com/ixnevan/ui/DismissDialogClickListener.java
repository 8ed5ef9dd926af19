package com.ixnevan.ui;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

   DismissDialogClickListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
       dialog.dismiss();
       // Clears the activity's reference after closing, as ClearDialogOnCancelListener does on
       // cancel.
       this.activity.loadingDialog = null;
    }
}
