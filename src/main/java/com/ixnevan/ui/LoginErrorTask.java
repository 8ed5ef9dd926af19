/*
 * Runs on the UI thread to show a dialog asking whether to retry a failed login. Yes re-sends
 * through LoginRetryListener, and no returns to the login screen through GoToLoginListener.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.DialogBuilder;

final class LoginErrorTask implements Runnable {
	final LoginCallback owner;
	
	LoginErrorTask(LoginCallback callback) {
		this.owner = callback;
	}

	@Override
	public final void run() {
		// Ask whether to retry the login
		DialogBuilder builder = new DialogBuilder(owner.activity);
		builder.setMessage(owner.activity.getString(R.string.login_error));
		builder.setPositiveButton(owner.activity.getString(R.string.general_yes),
				new LoginRetryListener(this));

		// Setup negative
		builder.setNegativeButton(owner.activity.getString(R.string.general_no),
				new GoToLoginListener(this));

		builder.create().show();
	}
}
