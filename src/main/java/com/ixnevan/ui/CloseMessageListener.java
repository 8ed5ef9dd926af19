/*
 * Neutral-button handler for ShowMessageRunnable's message dialog. Whichever button reports the
 * click, it just dismisses the dialog.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class CloseMessageListener implements DialogInterface.OnClickListener {

	final ShowMessageRunnable runnable;

	CloseMessageListener(ShowMessageRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
