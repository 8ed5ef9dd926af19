package com.ixnevan.ui;

/**
 * Shows a message of the lottery screen in a dialog with a close button.
 */
final class ErrorDialogRunnable2 implements Runnable {
    final LocationDenyActivity activity;
    final String message;

    ErrorDialogRunnable2(LocationDenyActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            LocationDenyActivity.createMessageDialog(activity, message, null).show();
        }
    }
}
