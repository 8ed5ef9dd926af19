/*
 * Handles the server reply to a login from the registration screen. On success it stores the
 * session, user record, mark id and password in the application, saves the account type, username
 * and password to the default shared preferences, and opens the home screen as a new task,
 * finishing the registration screen. A network error posts a LoginErrorTask to the UI thread,
 * whose retry builds a new LoginCallback with the same password and app. Game errors are ignored.
 */
package com.ixnevan.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.LocalizedGame;
import com.ixnevan.object.SyncRecord;

import org.json.JSONArray;
import org.json.JSONException;

final class LoginCallback implements ResponseCallback {
	
	final RegisterActivity activity;
	
	/**
	 * Kept so that a retry and the saved preferences use the same password the login was sent
	 * with.
	 */
	String password = "";
	MyApplication app;

	public LoginCallback(RegisterActivity activity, String pass, MyApplication app) {
		this.activity = activity;
		this.password = pass;
		this.app = app;
	}

	@Override
	public final void onSuccess(ServerResponse response) {
		activity.showLoadingDialog(false);

		try {
			// The ok array is read by position: 0 is the session, 1 and 2 form the user record,
			// and 3 is the mark id. A shorter array throws JSONException and leaves the screen
			// open with the loading dialog already hidden.
			JSONArray result = response.getJSONArray("ok");

			// Store session ID
			app.setSession(result.getString(0));

			// Store user info
			app.setUser(new SyncRecord(
					activity.username,
					result.getLong(1), result.getString(2)));

			app.setMarkId(result.getString(3));
			app.setSavedPassword(this.password);

			SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(
							activity
									.getApplicationContext())
					.edit();

			editor.putString(
					activity.getString(R.string.pref_saved_acc_type),
					"ibet");
			editor.putString(
					activity.getString(R.string.pref_saved_username_key),
					activity.username);
			editor.putString(
					activity.getString(R.string.pref_saved_password_key),
					password);

			editor.commit();

			// Set before the home screen starts so that HomeActivity reads it on launch.
			HomeActivity.hideLoginPanel = true;

			LocalizedGame item = new LocalizedGame(HomeActivity.class, "HOME",
					"Song bai", R.drawable.icon_lieng);

			// Go to game lobby
			Intent sIntent = new Intent(
					activity.getApplicationContext(),
					item.getActivityClass());
			// Prepare Data to pass through Intent
			sIntent.putExtra("com.iwin.homegalleryitem.id", item);
			sIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			sIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			sIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			activity.startActivity(sIntent);
			activity.finish();

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onError(String error, int errorCode) {
		activity.runOnUiThread(new LoginErrorTask(this));
	}

	@Override
	public final void onGameError(String msg, int arg1, String arg2) {
	}

}
