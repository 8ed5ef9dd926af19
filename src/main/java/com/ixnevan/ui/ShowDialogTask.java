package com.ixnevan.ui;

/**
 * Runnable that builds and shows the update dialog. Post it to the UI thread, because show() must
 * run there.
 */
final class ShowDialogTask implements Runnable {
    final BaseActivityBeforeLogin activity;
    final boolean cancelable;
    final String extra;
    final String extra2;
    final String message;
    final String button;
    final String title;

    ShowDialogTask(BaseActivityBeforeLogin baseActivityBeforeLogin, String title, String message, String button, boolean cancelable, String extra, String extra2) {
        this.activity = baseActivityBeforeLogin;
        this.title = title;
        this.message = message;
        this.button = button;
        this.cancelable = cancelable;
        this.extra = extra;
        this.extra2 = extra2;
    }

    @Override
    public final void run() {
        // Only message, button, cancelable and extra reach the dialog builder: extra is the link,
        // button the text shown under the message.
        this.activity.createUpdateDialog(this.message, this.extra, this.cancelable, this.button).show();
    }
}
