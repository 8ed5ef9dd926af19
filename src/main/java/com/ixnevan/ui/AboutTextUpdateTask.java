/*
 * Shows the downloaded about text: it formats the about template with eight values, the seventh
 * being content, and sets the parsed HTML on the loader's view.
 */
package com.ixnevan.ui;

import android.text.Html;

final class AboutTextUpdateTask implements Runnable {
    final AboutTextLoader2 loader;
    final String content;

    AboutTextUpdateTask(AboutTextLoader2 loader, String content) {
        this.loader = loader;
        this.content = content;
    }

    @Override
    @SuppressWarnings("deprecation")
	public final void run() {
        // Html.fromHtml parses content as HTML, so tags in the downloaded text are rendered rather
        // than shown literally; the deprecated one-argument form is why the warning is suppressed.
        this.loader.view.setText(Html.fromHtml(String.format(this.loader.activity.getString(R.string.about), new Object[]{this.loader.activity.getString(R.string.update), this.loader.activity.getString(R.string.version), this.loader.activity.getString(R.string.build), this.loader.activity.getString(R.string.filesize), BaseActivity.channel, this.loader.activity.getString(R.string.homepage), this.content, this.loader.activity.getString(R.string.app_copyright)})));
    }
}
