package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Close button of the avatar-crop failure dialog; the picture taken for it is no longer needed.
 */
final class AvatarFailCloseListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	AvatarFailCloseListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.cameraOutputUri = null;
	}
}
