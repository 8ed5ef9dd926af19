/*
 * Accept button of dialog 0, the stop-download confirmation. It dismisses the dialog, cancels the
 * running download, then goes back to LoadingActivity through returnToLoading.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class ForceUpdateAcceptListener implements DialogInterface.OnClickListener {

	final UpdateActivity activity;

	ForceUpdateAcceptListener(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.downloader.cancel();
		activity.returnToLoading();
	}
}
