/*
 * Runnable that fills the about screen's TextView with the formatted about HTML, putting a
 * downloaded message in the seventh slot; AboutTextLoader posts it after a successful download.
 */
package com.ixnevan.ui;

import android.text.Html;

final class AboutHtmlWithMessageRunnable implements Runnable {
    final AboutTextLoader loader;
    final String message;

    AboutHtmlWithMessageRunnable(final AboutTextLoader loader, final String message) {
        this.loader = loader;
        this.message = message;
    }

    @Override
    public final void run() {
        // The argument order matches AboutHtmlRunnable except for the seventh argument, which is
        // the message passed in. That message goes through String.format unescaped and then
        // Html.fromHtml, so any markup it holds is rendered.
        this.loader.view.setText(Html.fromHtml(String.format(this.loader.activity.getString(R.string.about), this.loader.activity.getString(R.string.update), this.loader.activity.getString(R.string.version), this.loader.activity.getString(R.string.build), this.loader.activity.getString(R.string.filesize), BaseActivity.channel, this.loader.activity.getString(R.string.homepage), this.message, this.loader.activity.getString(R.string.app_copyright))));
    }
}
