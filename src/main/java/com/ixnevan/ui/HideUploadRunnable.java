/*
 * Hides the upload layout of the card provider activity; because it is a Runnable, it can be
 * posted to the UI thread.
 */
package com.ixnevan.ui;

import android.view.View;

final class HideUploadRunnable implements Runnable {
	final BuyChipSelectCardProviderActivity activity;

	HideUploadRunnable(BuyChipSelectCardProviderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.findViewById(R.id.img_upload_rl).setVisibility(View.GONE);
	}
}
