package com.ixnevan.activation;

import android.content.Context;
import android.os.Bundle;

import com.ixnevan.ui.BaseActivity;
import com.ixnevan.ui.R;

/**
 * Sends this device's push registration id to the push service, with the channel and platform,
 * so the server can reach the device. Runs on its own thread; the answer is only logged.
 */
public final class GcmUploader {

	final Context context;
	final String registrationId;

	public GcmUploader(Context context, String registrationId) {
		this.context = context;
		this.registrationId = registrationId;
	}

	public final void upload() {
		final Bundle params = new Bundle();
		params.putString("gcm_id", registrationId);
		params.putString("channel", BaseActivity.channel);
		params.putString("platform", context.getString(R.string.platform));
		new Thread() {
			@Override
			public void run() {
				ActivationState.sendRequest(context, "http://dl.portal.example/services/gcm/register.php", params);
			}
		}.start();
	}
}
