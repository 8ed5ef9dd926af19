package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Close button of the upload-timeout dialog.
 */
final class UploadFailCloseListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	UploadFailCloseListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
