/*
 * Applies the invite reply on the main thread: index 1 of the "ok" array becomes the user's cash,
 * and index 2 is the message shown, if the activity is resumed, after the loading dialog hides.
 */
package com.ixnevan.ui;

import org.json.JSONArray;
import org.json.JSONException;

final class InviteSuccessRunnable implements Runnable {
	final InviteResultCallback callback;
	final JSONArray array;
	
	InviteSuccessRunnable(InviteResultCallback callback, JSONArray array) {
		this.callback = callback;
		this.array = array;
	}

	@Override
	public final void run() {
		// A JSONException at index 1 skips both the cash update and the dialog hiding; it is only
		// printed.
		try {
			this.callback.listener.activity.app.setUserCash(array.getLong(1));
			this.callback.listener.activity.showLoadingDialog(false);
			if (this.callback.listener.activity.isResumed()) {
				this.callback.listener.activity.createMessageDialog(
						array.getString(2), null).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
