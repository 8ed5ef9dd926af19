/*
 * Dialog button handler used by LoginErrorRunnable. It closes the dialog and, unless the host
 * activity is already a LoginActivity, starts LoginActivity in a fresh task and clears the stored
 * host activity reference.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginRedirectClickListener implements DialogInterface.OnClickListener {
	final LoginErrorRunnable	owner;
	
	LoginRedirectClickListener(LoginErrorRunnable param) {
		owner = param;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		if(!(owner.parent.hostActivity instanceof LoginActivity)) {
			Intent loginIntent = new Intent(owner.parent.hostActivity.getApplicationContext(), LoginActivity.class);
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// CLEAR_TASK together with NEW_TASK clears the target task before LoginActivity
			// starts, so the screens behind it are removed.
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			loginIntent.putExtra(LoginActivity.NEW_TASK_EXTRA, true);
			owner.parent.hostActivity.startActivity(loginIntent);
			// drop the reference to the activity that is being left
			owner.parent.hostActivity = null;
		}
	}
}
