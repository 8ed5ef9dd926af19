/*
 * Sets the about text after its download failed: it formats the about template with eight values
 * and shows the parsed HTML in the loader's view.
 */
package com.ixnevan.ui;

import android.text.Html;

final class AboutTextFallbackTask implements Runnable {
    final AboutTextLoader2 loader;

    AboutTextFallbackTask(AboutTextLoader2 loader) {
        this.loader = loader;
    }

    @Override
    @SuppressWarnings("deprecation")
	public final void run() {
        // The seventh argument is the error-title string, where AboutTextUpdateTask puts the
        // downloaded text; the other seven match that task one for one.
        this.loader.view.setText(Html.fromHtml(String.format(this.loader.activity.getString(R.string.about), new Object[]{this.loader.activity.getString(R.string.update), this.loader.activity.getString(R.string.version), this.loader.activity.getString(R.string.build), this.loader.activity.getString(R.string.filesize), BaseActivity.channel, this.loader.activity.getString(R.string.homepage), this.loader.activity.getString(R.string.dialog_title_error), this.loader.activity.getString(R.string.app_copyright)})));
    }
}
