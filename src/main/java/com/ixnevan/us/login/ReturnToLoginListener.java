/*
 * Close action of the login error dialog. It dismisses the dialog and hides the progress
 * indicator, and unless the user is already on LoginActivity, it sends them back to it in a new,
 * cleared task.
 */
package com.ixnevan.us.login;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixnevan.ui.LoginActivity;

final class ReturnToLoginListener implements DialogInterface.OnClickListener {
	final ShowErrorTask parent;

	ReturnToLoginListener(ShowErrorTask task) {
		this.parent = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		parent.owner.activity.setProgress(false);
		if (!(parent.owner.activity instanceof LoginActivity)) {
			Intent intent = new Intent(parent.owner.activity.getApplicationContext(), LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra(LoginActivity.NEW_TASK_EXTRA, true);
			// Once the reference below is cleared, the same LoginHandler has no activity left for
			// progress, dialogs or screen changes.
			parent.owner.activity.startActivity(intent);
			// drop the reference to the activity that is being left
			parent.owner.activity = null;
		}
	}

}
