/*
 * Posted after a detailed submit error. It stops the timeout, enables the submit view again and
 * hides the progress bar and message view.
 */
package com.ixnevan.ui;

import android.view.View;

final class SubmitErrorRunnable implements Runnable {
	final SubmitFormCallback parent;

	SubmitErrorRunnable(SubmitFormCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		this.parent.parent.activity.showTimeoutRunnable(false);
		this.parent.view.setEnabled(true);
		this.parent.parent.activity.progressBar.setVisibility(View.GONE);
		this.parent.parent.activity.messageView.setVisibility(View.GONE);
	}
}
