/*
 * Click handler for WebViewDialog's close button; it dismisses the whole dialog.
 */
package com.ixnevan.ui;

import android.view.View;

final class WebDialogCloseListener implements View.OnClickListener {

	final WebViewDialog dialog;

	WebDialogCloseListener(WebViewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
