/*
 * Handles the negative button of the login-error dialog by dismissing the dialog and restarting at
 * the login screen in a new task.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class GoToLoginListener implements DialogInterface.OnClickListener {
	
	final LoginErrorTask owner;
	
	GoToLoginListener(LoginErrorTask task) {
		this.owner = task;
	}
	

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Go to login
		dialog.dismiss();
		Intent ins = new Intent(
				owner.owner.activity.getApplicationContext(),
				LoginActivity.class);
		// Together these flags clear the current task and start login as the root of a new task,
		// so Back cannot return to the failed screen.
		ins.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ins.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		ins.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ins.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Marks the launch as a new task for LoginActivity to read.
		ins.putExtra(LoginActivity.NEW_TASK_EXTRA, true);
		owner.owner.activity.startActivity(ins);
	}
}
