/*
 * Receives the about-text download and hands the outcome to the activity's handler. Success posts
 * AboutTextUpdateTask with the body, failure posts AboutTextFallbackTask, and either task writes
 * into view.
 */
package com.ixnevan.ui;

import android.widget.TextView;

import com.ixnevan.utils.DownloadCallback;

final class AboutTextLoader2 implements DownloadCallback {
    final BaseActivityBeforeLogin activity;
    final TextView view;

    AboutTextLoader2(BaseActivityBeforeLogin baseActivityBeforeLogin, TextView textView) {
        this.activity = baseActivityBeforeLogin;
        this.view = textView;
    }

    @Override
    public final void onResponse(byte[] result) {
        // Decodes with the platform default charset; an empty body is not checked and becomes an
        // empty string.
        final String content = new String(result);
        this.activity.handler.post(new AboutTextUpdateTask(this, content));
    }

    @Override
    public final void onRequestError() {
        this.activity.handler.post(new AboutTextFallbackTask(this));
    }
}
