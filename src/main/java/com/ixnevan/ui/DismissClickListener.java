/*
 * Dialog button handler whose only action is to dismiss the dialog that was clicked, whichever
 * button it was.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	DismissClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
