/*
 * Runnable that sets the activity's networkNoticeView text on the thread that runs it.
 */
package com.ixnevan.ui;

final class SetTextRunnable implements Runnable {
    final BaseActivity activity;
    final String text;

    SetTextRunnable(final BaseActivity activity, final String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        this.activity.networkNoticeView.setText(this.text);
    }
}
