/*
 * Posted when the reload form request reports a plain error; it hides the progress bar and message
 * view that ShowLoadingRunnable showed.
 */
package com.ixnevan.ui;

import android.view.View;

final class HideFormErrorRunnable implements Runnable {
	final ReloadFormCallback parent;

	HideFormErrorRunnable(ReloadFormCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		this.parent.parent.activity.progressBar.setVisibility(View.GONE);
		this.parent.parent.activity.messageView.setVisibility(View.GONE);
	}
}
