/*
 * OK button of the lost-connection dialog. It dismisses the dialog, starts LoadingActivity with
 * the reconnect extra set to true, and finishes the activity that showed the dialog.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class ReconnectClickListener4
implements DialogInterface.OnClickListener {
	final ConnectionLostDialogRunnable	owner;

	ReconnectClickListener4(ConnectionLostDialogRunnable param) {
		this.owner = param;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final Intent intent;

		dialog.dismiss();
		intent = new Intent(this.owner.activity.getApplicationContext(), LoadingActivity.class);
		intent.putExtra("com.ixnevan.loadingActiviy.reconnect", true);
		this.owner.activity.startActivity(intent);
		this.owner.activity.finish();
	}
}
