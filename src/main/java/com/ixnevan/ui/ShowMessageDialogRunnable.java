/*
 * Runnable that shows a given message in the activity's simple dialog.
 */
package com.ixnevan.ui;

final class ShowMessageDialogRunnable implements Runnable {
    final BaseActivity activity;
    final String message;

    ShowMessageDialogRunnable(final BaseActivity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    public final void run() {
        this.activity.showSimpleDummyDialog(this.message).show();
    }
}
