/*
 * Posted after a plain submit error. Like the detailed error case, it stops the timeout,
 * re-enables the submit view and hides the loading views.
 */
package com.ixnevan.ui;

import android.view.View;

final class SubmitFailRunnable implements Runnable {
	final SubmitFormCallback parent;

	SubmitFailRunnable(SubmitFormCallback parent) {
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
