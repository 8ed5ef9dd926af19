/*
 * Receives the result of the invite web dialog. When it completes without error and returns a
 * "request" id, it shows the loading dialog and sends the request through AccountApi, with
 * InviteResultCallback handling the reply; other outcomes hide the loading dialog.
 */
package com.ixnevan.ui;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.api.service.AccountApi;

final class InviteDialogListener implements OnCompleteListener {
	final FreeChipsActivity3 activity;
	
	InviteDialogListener(FreeChipsActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete(Bundle values, FacebookException error) {
		if (values != null) {
			activity.showLoadingDialog(false);
		}
		if (error == null) {
			final String requestId = values.getString("request");
			activity.showLoadingDialog(true);
			if (requestId != null) {
				activity.showLoadingDialog(true);
				final ResponseCallback callback = 
						new InviteResultCallback(this);
				// The second number is values.size() - 1, one less than the number of entries the
				// dialog returned; for example, four entries give 3.
				AccountApi.sendIntPair(callback, 0, values.size() - 1, activity.getApplicationContext());
			} else {
				activity.showLoadingDialog(false);
			}
		} else {
			activity.showLoadingDialog(false);
		}
	}
}
