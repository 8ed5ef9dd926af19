/*
 * Download callback for the about text; each outcome posts a runnable to the activity's
 * mainHandler, which then writes into the shared TextView.
 */
package com.ixnevan.ui;

import android.widget.TextView;

import com.ixnevan.utils.DownloadCallback;

final class AboutTextLoader implements DownloadCallback {
    final BaseActivity activity;
    final TextView view;

    AboutTextLoader(final BaseActivity activity, final TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onRequestError() {
        // On failure, the error-title variant of the about text is shown.
        this.activity.mainHandler.post(new AboutHtmlRunnable(this));
    }

    @Override
    public final void onResponse(final byte[] array) {
        // Decodes the bytes with the platform default charset.
        final String content = new String(array);
        this.activity.mainHandler.post(new AboutHtmlWithMessageRunnable(this, content));
    }
}
