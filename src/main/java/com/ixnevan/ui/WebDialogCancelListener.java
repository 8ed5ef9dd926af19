/*
 * When the loading progress dialog is cancelled, the web dialog that owns it is dismissed too.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class WebDialogCancelListener implements DialogInterface.OnCancelListener {

	final WebViewDialog dialog;

	WebDialogCancelListener(WebViewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		dialog.dismiss();
	}
}
