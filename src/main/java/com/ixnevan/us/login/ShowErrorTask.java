/*
 * Hides the progress indicator and then shows a server error message in a dialog. The dialog's
 * close button is wired to ReturnToLoginListener, which reaches the handler through this task's
 * owner field.
 */
package com.ixnevan.us.login;

import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.ui.R;

final class ShowErrorTask implements Runnable {
	final String message;
	final LoginHandler owner;
	ShowErrorTask(LoginHandler handler, String msg) {
		owner = handler;
		message = msg;
	}

	@Override
	public void run() {
		owner.activity.setProgress(false);

		DialogBuilder builder = new DialogBuilder(owner.activity);
		builder.setMessage(message);
		builder.setNeutralButton(owner.getString(R.string.general_close),
				new ReturnToLoginListener(this));
		builder.create().show();
	}

}
