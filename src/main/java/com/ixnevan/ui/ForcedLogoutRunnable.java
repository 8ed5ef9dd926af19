/*
 * PushHandler posts this after a forced logout. It shows a close dialog with the server's text
 * from index 0 and LoginRedirectCallback as its action.
 */
package com.ixnevan.ui;

import org.json.JSONArray;
import org.json.JSONException;

final class ForcedLogoutRunnable implements Runnable {

	final PushHandler listener;
	final JSONArray data;

	ForcedLogoutRunnable(PushHandler listener, JSONArray data) {
		this.listener = listener;
		this.data = data;
	}

	@Override
	public final void run() {

		try {
			listener.activity.showCloseDialog(data.getString(0), new LoginRedirectCallback(this)).show();

		} catch (JSONException e) {
			// If index 0 is missing, no dialog appears and the user is not redirected.
			e.printStackTrace();
		}
	}
}
