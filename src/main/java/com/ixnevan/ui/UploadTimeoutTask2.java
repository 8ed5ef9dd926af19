/*
 * Runs when an upload times out: it shows dialog -6 through showDialogSafe, logs the timeout and
 * hides the upload layout.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.utils.Logger;

final class UploadTimeoutTask2 implements Runnable{
	final BuyChipSelectCardProviderActivity activity;
	
	UploadTimeoutTask2(BuyChipSelectCardProviderActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public final void run() {
		activity.showDialogSafe(-6);
		Logger.log("BaseActivityOutGame", "executeUploadResult: timeout");
		activity.findViewById(R.id.img_upload_rl).setVisibility(View.GONE);
	}
}
