package com.ixnevan.ui;

/**
 * Shows the activation SMS question (dialog 1) on the home screen.
 */
final class ActivationDialogTask implements Runnable {
	final HomeActivity activity;

	ActivationDialogTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.showDialogSafe(1);
	}
}
