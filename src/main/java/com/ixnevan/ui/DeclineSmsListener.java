package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * No to the activation SMS: the home screen loads its data without it.
 */
final class DeclineSmsListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	DeclineSmsListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.refreshPanels();
	}
}
