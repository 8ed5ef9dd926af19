package com.ixnevan.ui;

import android.preference.PreferenceManager;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

/**
 * Answer to PROFILE 2 [old, new]. On success the new password replaces the saved one, so the
 * next automatic login uses it; the server's text is shown either way.
 */
final class ChangePasswordCallback implements ResponseCallback {
	final ChangePasswordActivity activity;

	ChangePasswordCallback(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressDialog.dismiss();
			}
		});
		PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
				.putString(activity.getString(R.string.pref_saved_password_key), activity.newPassword).commit();
		((MyApplication) activity.getApplication()).setSavedPassword(activity.newPassword);
		String message = activity.getString(R.string.changepassword_success);
		if (response.has("ok") && response.getJSONArray("ok").length() > 0) {
			message = response.getJSONArray("ok").getString(0);
		} else if (response.has("msg")) {
			message = response.getString("msg");
		}
		activity.showMessage(message);
	}

	@Override
	public final void onError(String message, int code) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressDialog.dismiss();
			}
		});
		activity.showMessage(message);
	}

	@Override
	public final void onGameError(String message, int code, String extra) {
		onError(message, code);
	}
}
