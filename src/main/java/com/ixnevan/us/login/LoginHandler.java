/*
 * Handles the server's reply to a login request. setCredentials must run first, because it stores
 * the username, password, application object and account type that onSuccess reads later. On
 * success the reply is unpacked into the application object and the default shared preferences,
 * and then OpenHomeTask is handed to the activity's UI thread. On error, ShowErrorTask is handed
 * over instead and shows the message in a dialog.
 */
package com.ixnevan.us.login;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixnevan.customviews.v2.ListGameView;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.SyncRecord;
import com.ixnevan.ui.BaseActivityBeforeLogin;
import com.ixnevan.ui.MyApplication;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.notification.GcmRegistry;

import org.json.JSONArray;
import org.json.JSONException;

public final class LoginHandler implements ResponseCallback {
	BaseActivityBeforeLogin activity;
	MyApplication app;

	/**
	 * Account type saved with the credentials and checked by OpenHomeTask. It is replaced by the
	 * two-argument constructor and again by setCredentials.
	 */
	String accountType = "ibet";

	private String username = "";
	private String password = "";

	public LoginHandler(BaseActivityBeforeLogin activity) {
		this.activity = activity;
	}

	public LoginHandler(BaseActivityBeforeLogin activity, String accType) {
		this(activity);
		this.accountType = accType;
	}

	public final String getString(int id) {
		return activity.getString(id);
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		// The "ok" array is positional. Slot 0 is the session, slots 1 and 2 build the user record
		// together with the username, slot 3 is the mark id, slot 5 holds three nested lists, and
		// slot 6 is the logged-in flag, where only 1 counts as true.
		JSONArray array = response.getJSONArray("ok");

		app.setSession(array.getString(0));
		app.setUser(new SyncRecord(username, array.getLong(1), array.getString(2)));
		app.setMarkId(array.getString(3));
		app.setSavedPassword(password);

		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(activity);

		JSONArray data = array.getJSONArray(5);
		app.setLoggedIn(array.getInt(6) == 1);

		Logger.log("LoginListener", "save item " + data.toString());
		// Each list in slot 5 goes to its own preference key and is committed on its own. Index 0
		// is saved under "gameList", and indexes 1 and 2 go under the keys ListGameView reads.
		preference.edit().putString("gameList", data.getJSONArray(0).toString()).commit();
		preference.edit().putString(ListGameView.gameListKey, data.getJSONArray(1).toString()).commit();
		preference.edit().putString(ListGameView.bettingListKey, data.getJSONArray(2).toString()).commit();

		// Account type, username and password go under resource-defined keys in a single commit.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
		Logger.log("LoginListener", "LoginInnerListener =  username : " + username);
		editor.putString(getString(R.string.pref_saved_acc_type), accountType);
		editor.putString(getString(R.string.pref_saved_username_key), username);
		editor.putString(getString(R.string.pref_saved_password_key), password);
		editor.commit();

		// Opening the home screen is queued before push registration starts.
		activity.runOnUiThread(new OpenHomeTask(this, response));
		GcmRegistry.register(activity);
	}

	@Override
	public final void onGameError(String key, int code, String message) {}

	@Override
	public final void onError(String message, int code) {
		// A failure only queues the error dialog, and nothing stored is changed.
		activity.runOnUiThread(new ShowErrorTask(this, message));
	}

	/**
	 * Must be called before the login reply arrives, since onSuccess and OpenHomeTask both use the
	 * application object set here.
	 */
	public final void setCredentials(String username, String password, MyApplication application, String accountType) {
		this.username = username;
		this.password = password;
		this.app = application;
		this.accountType = accountType;

		// The flag stays false until a successful reply sets it from slot 6.
		application.setLoggedIn(false);
	}

}
