/*
 * Exit button of the lost-connection dialog: it closes the dialog and calls returnToHome on the
 * activity held by the runnable that built it.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class ExitClickListener2
implements DialogInterface.OnClickListener {
	final ConnectionLostDialogRunnable	owner;

	ExitClickListener2(ConnectionLostDialogRunnable param) {
		this.owner = param;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.activity.returnToHome();
	}
}
