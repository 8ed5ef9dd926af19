/*
 * Decline button of the stop-download dialog. It only dismisses the dialog and leaves the download
 * running.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class UpdateDeclineListener implements DialogInterface.OnClickListener {

	final UpdateActivity activity;

	UpdateDeclineListener(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
