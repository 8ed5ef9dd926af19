/*
 * Runnable that replaces the activity's progress dialog. It always dismisses the one held in
 * dialogHolder, and when showProgress is set it builds and shows a new one that cannot be
 * cancelled.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.ProgressDialogBuilder;

final class ProgressDialogRunnable implements Runnable {
    final BaseActivity activity;
    final boolean showProgress;
    final String text;

    ProgressDialogRunnable(final BaseActivity activity, final boolean showProgress, final String text) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.text = text;
    }

    @Override
    public final void run() {
        // The old dialog is dismissed first so it does not stay on screen under the new one.
        if (this.activity.dialogHolder != null) {
            this.activity.dialogHolder.dismiss();
        }
        // With showProgress false the runnable only dismisses; dialogHolder keeps pointing at the
        // dismissed dialog.
        if (this.showProgress) {
            final ProgressDialogBuilder dialogBuilder = new ProgressDialogBuilder(this.activity);
            // setNotCancelable means the back key cannot close the dialog, so a later run of this
            // runnable is what dismisses it.
            dialogBuilder.setMessage(this.text).setNotCancelable();
            this.activity.dialogHolder = dialogBuilder.build();
            this.activity.dialogHolder.show();
        }
    }
}
