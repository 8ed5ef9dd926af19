/*
 * Receives upload messages for the card provider activity. A type 0 message stops the timeout and
 * loading dialog, clears avatarPath and passes the sender to handleUploadResult. Other types are
 * ignored.
 */
package com.ixnevan.ui;

import com.ixnevan.utils.Logger;
import com.ixnevan.utils.upload.LobbyMessage;
import com.ixnevan.utils.upload.MessageListener;

final class SignatureUploadListener implements MessageListener{
	final BuyChipSelectCardProviderActivity activity;
				
	SignatureUploadListener(BuyChipSelectCardProviderActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public final void onMessage(String from, LobbyMessage message) {
		switch (message.getType()) {
			case 0:
				activity.showTimeoutRunnable(false);
				activity.showLoadingDialog(false);
			    // Clearing avatarPath makes SubmitClickListener show the extra dialog again on the
			    // next click.
			    activity.avatarPath = "";
			    activity.handleUploadResult(from);
			    Logger.log("FUNCTION_UPLOAD_BANK_SIGNATURE", "upload done");
				break;
			default:
				break;
		}
	}
}
