/*
 * Shows a message dialog with a single Close button, handled by CloseMessageListener, when run on
 * the activity's thread.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.customviews.TransparentDialog;

final class ShowMessageRunnable implements Runnable {

	final BaseActivity activity;

	final String message;

	ShowMessageRunnable(BaseActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		DialogBuilder dialogBuilder = new DialogBuilder(activity);
		dialogBuilder.setMessage(message);

		// Because the dialog is not cancelable, back and outside taps do not close it, so Close is
		// the only way out.
		dialogBuilder.setCancelable(false);
		dialogBuilder.setNeutralButton(activity.getString(R.string.general_close), new CloseMessageListener(this));

		// isFinishing is checked both before and after create, so a dialog is never shown on an
		// activity that is closing.
		if (!activity.isFinishing()) {
			TransparentDialog dialog = dialogBuilder.create();
			if (!activity.isFinishing()) {
				dialog.show();
			}
		}
	}
}
