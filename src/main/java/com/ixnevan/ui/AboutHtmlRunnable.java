/*
 * Runnable that fills the about screen's TextView with the formatted about HTML for the case where
 * no extra message is available; AboutTextLoader posts it to the main handler after a failed
 * download.
 */
package com.ixnevan.ui;

import android.text.Html;

final class AboutHtmlRunnable implements Runnable {
    final AboutTextLoader loader;

    AboutHtmlRunnable(final AboutTextLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        // The about format string receives eight arguments in order, and the seventh is the
        // dialog_title_error string instead of downloaded text. BaseActivity.channel is read from
        // a static field, and Html.fromHtml turns the formatted markup into styled text.
        this.loader.view.setText(Html.fromHtml(String.format(this.loader.activity.getString(R.string.about), this.loader.activity.getString(R.string.update), this.loader.activity.getString(R.string.version), this.loader.activity.getString(R.string.build), this.loader.activity.getString(R.string.filesize), BaseActivity.channel, this.loader.activity.getString(R.string.homepage), this.loader.activity.getString(R.string.dialog_title_error), this.loader.activity.getString(R.string.app_copyright))));
    }
}
