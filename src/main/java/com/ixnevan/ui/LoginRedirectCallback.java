/*
 * Action of the forced-logout dialog: it starts LoginHomeActivity in a fresh task.
 */
package com.ixnevan.ui;

import android.content.Intent;

final class LoginRedirectCallback implements ActionCallback {

	final ForcedLogoutRunnable parent;

	LoginRedirectCallback(ForcedLogoutRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		Intent returnIntent = new Intent(parent.listener.activity.getApplicationContext(),
				LoginHomeActivity.class);
		// CLEAR_TASK only takes effect together with NEW_TASK. Together they replace the whole
		// task with the login screen, so back cannot return to the logged-out screens.
		returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		returnIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		parent.listener.activity.startActivity(returnIntent);
	}
}
