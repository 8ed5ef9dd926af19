/*
 * Runnable that shows a non-cancelable message dialog whose only button is a Close button that
 * dismisses it.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.DialogBuilder;

final class ShowCloseDialogRunnable implements Runnable {
    final BaseActivity activity;
    final String message;

    ShowCloseDialogRunnable(final BaseActivity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    public final void run() {
        final DialogBuilder builder = new DialogBuilder(this.activity);
        builder.setMessage(this.message);
        // Because the dialog cannot be cancelled, the Close button is how the user leaves it.
        builder.setCancelable(false);
        // The label comes from general_close, and the listener only dismisses the dialog.
        builder.setNegativeButton(this.activity.getString(R.string.general_close), new CloseDialogClickListener(this));
        builder.create().show();
    }
}
