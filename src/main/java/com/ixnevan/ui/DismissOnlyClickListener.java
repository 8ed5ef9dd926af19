package com.ixnevan.ui;

import android.content.DialogInterface;

final class DismissOnlyClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DismissOnlyClickListener(final BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Closes the dialog only; no activity state changes.
        dialog.dismiss();
    }
}
