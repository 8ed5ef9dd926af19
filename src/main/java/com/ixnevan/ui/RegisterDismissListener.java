/*
 * Dialog button handler for the registration screen. It dismisses the dialog and then calls the
 * activity's reloginSaved().
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class RegisterDismissListener implements DialogInterface.OnClickListener {
	final RegisterActivity activity;
	
	RegisterDismissListener(RegisterActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.reloginSaved();
	}
}
