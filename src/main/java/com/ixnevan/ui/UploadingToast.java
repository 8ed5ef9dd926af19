/*
 * Shows a long uploading toast on the card provider activity; because it is a Runnable, it can be
 * posted to the UI thread.
 */
package com.ixnevan.ui;

import android.widget.Toast;

final class UploadingToast implements Runnable{
	final BuyChipSelectCardProviderActivity activity;
	
	UploadingToast(BuyChipSelectCardProviderActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public final void run() {
		Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.uploading), Toast.LENGTH_LONG).show();
	}
}
