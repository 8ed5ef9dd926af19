package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

/**
 * Answer to the get password request: the server's text is shown and the button is enabled again.
 */
final class GetPassCallback implements ResponseCallback {
	final ResetPassActivity activity;

	GetPassCallback(ResetPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		String message = "";
		if (response.has("ok") && response.getJSONArray("ok").length() > 0) {
			message = response.getJSONArray("ok").getString(0);
		} else if (response.has("msg")) {
			message = response.getString("msg");
		}
		done(message);
	}

	@Override
	public final void onError(String message, int code) {
		done(message);
	}

	@Override
	public final void onGameError(String message, int code, String extra) {
		done(message);
	}

	private void done(String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.getPassButton.setEnabled(true);
			}
		});
		if (message.length() > 0) {
			activity.showMessage(message);
		}
	}
}
