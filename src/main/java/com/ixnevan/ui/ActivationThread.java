package com.ixnevan.ui;

import com.ixnevan.activation.ActivationState;

/**
 * Started when the server asked for an SMS activation: the request is taken, and the home screen
 * then asks the user whether to send it.
 */
final class ActivationThread extends Thread {
	final HomeActivity activity;

	ActivationThread(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ActivationState.status = "";
		activity.mainHandler.post(new ActivationDialogTask(activity));
	}
}
