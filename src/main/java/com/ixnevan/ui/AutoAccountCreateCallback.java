/*
 * Handles the server's reply to an automatic account request from LoginHomeActivity. On success it
 * reads a username (index 0) and password (index 1) from the "ok" array. It stores them in a
 * LoginHandler with the "demo" type, registers them through AccountApi, and starts
 * AutoAccountRegisterThread to send a referral for the new name. On error it opens LoginActivity
 * with an error message and finishes this screen.
 */
package com.ixnevan.ui;

import android.content.Intent;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.us.login.LoginHandler;

import org.json.JSONArray;
import org.json.JSONException;

final class AutoAccountCreateCallback
implements ResponseCallback {
	final LoginHomeActivity	activity;

	AutoAccountCreateCallback(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGameError(String message, int messageId, String messageKey) {
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		JSONArray credentials = response.getJSONArray("ok");

		try {
			String username = credentials.getString(0);
			String password = credentials.getString(1);
			LoginHandler handler = new LoginHandler(this.activity);
			handler.setCredentials(username, password, this.activity.app3, "demo");
			AccountApi.sendRegistrationInfo(handler, username, password, activity.getApplicationContext());
			// The referral starts only after registration has been sent, and it runs on its own
			// thread.
			new AutoAccountRegisterThread(this, username).start();
		} catch(Exception e) {
			;
		}
	}

	@Override
	public final void onError(String message, int messageId) {
		Intent intent = new Intent(this.activity.app3.getApplicationContext(), LoginActivity.class);
		// The text comes from a string resource and is placed in the "login_error" extra.
		intent.putExtra("login_error", this.activity.getString(R.string.login_auto_creat_acc_error));
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
