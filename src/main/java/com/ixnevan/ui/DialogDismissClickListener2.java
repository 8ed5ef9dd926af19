/*
 * Dialog button handler for NotificationDetailActivity that dismisses the dialog, then runs the
 * optional follow-up callback. It does not touch any loading dialog.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class DialogDismissClickListener2
implements DialogInterface.OnClickListener {
	final ActionCallback	finishListener;

	final NotificationDetailActivity		activity;

	DialogDismissClickListener2(NotificationDetailActivity activity, ActionCallback listener) {
		this.activity = activity;
		this.finishListener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// Null is accepted and means nothing follows the dismissal.
		if(this.finishListener != null) {
			this.finishListener.run();
		}
	}
}
