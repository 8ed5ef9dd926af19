/*
 * Clears the activity's progress state, then shows a lost-connection dialog. The user must pick
 * OK, handled by ReconnectClickListener4, or Exit, handled by ExitClickListener2.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.DialogBuilder;

final class ConnectionLostDialogRunnable
implements Runnable {
	final LoginHomeActivity activity;

	ConnectionLostDialogRunnable(LoginHomeActivity param) {
		activity = param;
	}

	@Override
	public final void run() {
		activity.setProgress(false);
		final DialogBuilder afterLoginListener = new DialogBuilder(activity);
		// Not cancelable, so back or an outside touch cannot close it without a choice.
		afterLoginListener.setCancelable(false);
		afterLoginListener.setMessage(activity.getString(R.string.general_lost_connection));
		afterLoginListener.setPositiveButton(activity.getString(R.string.general_ok), new ReconnectClickListener4(this));
		afterLoginListener.setNegativeButton(activity.getString(R.string.general_exit), new ExitClickListener2(this));
		afterLoginListener.create().show();
	}
}
