/*
 * Completes a login. The constructor saves the password on the application. On success the
 * callback fills the session, user record and mark id from the "ok" array, saves three game lists
 * to default preferences and goes home. On error it shows the server message.
 */
package com.ixnevan.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixnevan.customviews.v2.ListGameView;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.SyncRecord;

import org.json.JSONArray;
import org.json.JSONException;

final class LoginSuccessCallback implements ResponseCallback {
	final BaseActivity activity;

	MyApplication application;

	String userName;

	public LoginSuccessCallback(BaseActivity ba, MyApplication ap, String user, String pass) {
		this.activity  = ba;
		this.application = ap;
		// The password is stored at construction, before the server replies, so it is kept even if
		// the login later fails.
		this.application.setSavedPassword(pass);
		this.userName = user;
	}

	@Override
	public final void onSuccess(ServerResponse response) {
		try {
			JSONArray values = response.getJSONArray("ok");
			// Layout read here: 0 is the session, 1 a long and 2 a string for the SyncRecord, 3
			// the mark id; index 4 is not read.
			application.setSession(values.getString(0));
			application.setUser(new SyncRecord(this.userName, values.getLong(1), values.getString(2)));
			application.setMarkId(values.getString(3));
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext());
			// Index 5 holds three arrays, saved as JSON strings under "gameList", gameListKey
			// and bettingListKey.
			JSONArray lists = values.getJSONArray(5);
			// Each list is written and committed separately, so a JSONException on a later list
			// leaves the earlier ones saved.
			preferences.edit().putString("gameList", lists.getJSONArray(0).toString()).commit();
			preferences.edit().putString(ListGameView.gameListKey, lists.getJSONArray(1).toString()).commit();
			preferences.edit().putString(ListGameView.bettingListKey, lists.getJSONArray(2).toString()).commit();
		} catch (JSONException jsonException) {

		}
		// goToHome is reached whether or not parsing threw, so some fields may be set and others
		// not.
		this.activity.goToHome();
	}

	@Override
	public final void onError(String message, int code) {
		this.activity.showMessage(message);
	}

	@Override
	public final void onGameError(String message, int code, String reason) {
	}
}
