/*
 * Runnable that shows the activity's update dialog built from stored values.
 */
package com.ixnevan.ui;

final class ShowDialogRunnable implements Runnable {
    final BaseActivity activity;
    final String firstText;
    final String title;
    final String message;
    final boolean flag;
    final String okText;
    final String extraText;

    ShowDialogRunnable(final BaseActivity activity, final String firstText, final String title, final String message, final boolean flag, final String okText, final String extraText) {
        this.activity = activity;
        this.firstText = firstText;
        this.title = title;
        this.message = message;
        this.flag = flag;
        this.okText = okText;
        this.extraText = extraText;
    }

    @Override
    public final void run() {
        // showUpdateDialog receives title, message, flag and okText in that order and returns the
        // dialog, which is then shown here.
        this.activity.showUpdateDialog(this.title, this.message, this.flag, this.okText).show();
    }
}
