/*
 * Key handler on the loading progress dialog. Back dismisses the web dialog and reports the key as
 * consumed. Every other key returns false, so normal handling continues.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class WebDialogKeyListener implements DialogInterface.OnKeyListener {

	final WebViewDialog dialog;

	WebDialogKeyListener(WebViewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
		boolean dispatch = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			dispatch = true;
		}
		return dispatch;
	}
}
