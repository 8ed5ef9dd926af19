/*
 * Logs the response of the current-user request at error level and, when a user came back, that
 * user's name; it changes nothing in the activity.
 */
package com.ixnevan.ui;

import android.util.Log;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class UserNameLogger implements GraphUserCallback {
	final FacebookInviteActivity activity;

	UserNameLogger(FacebookInviteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCompleted(GraphUser user, Response response) {
		Log.e("FacebookInviteActivity", "Session is opened: " + response.toString());
		if (user != null) {
			Log.e("FacebookInviteActivity", user.getName());
		}
	}
}
