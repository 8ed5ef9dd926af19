package com.ixnevan.ui;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DismissClickListener2(final BaseActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Closes the dialog without clearing the activity's loadingDialog reference.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
