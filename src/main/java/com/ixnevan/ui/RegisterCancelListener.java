/*
 * When the attached dialog is cancelled, for example by Back, calls the registration activity's
 * reloginSaved().
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class RegisterCancelListener implements DialogInterface.OnCancelListener {
	final RegisterActivity activity;
	
	RegisterCancelListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.reloginSaved();
	}
}
