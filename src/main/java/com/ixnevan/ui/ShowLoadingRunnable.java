/*
 * Posted before the reload form request is sent. It shows the progress bar and a loading form
 * message, which HideFormRunnable and its error counterparts hide again.
 */
package com.ixnevan.ui;

import android.view.View;

final class ShowLoadingRunnable implements Runnable {
	final ReloadFormClickListener parent;

	ShowLoadingRunnable(ReloadFormClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		this.parent.activity.progressBar.setVisibility(View.VISIBLE);
		this.parent.activity.messageView.setText(this.parent.activity.getString(R.string.buychip_loading_form));
		this.parent.activity.messageView.setVisibility(View.VISIBLE);
	}
}
