/*
 * Receives the server reply to the invite request and posts each outcome to the activity's main
 * handler, so the UI work runs there. The "ok" array goes to InviteSuccessRunnable, a failure
 * message to InviteFailureRunnable, and a game error to InviteErrorRunnable.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

final class InviteResultCallback implements ResponseCallback {
	final InviteDialogListener listener;
	
	InviteResultCallback(InviteDialogListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onSuccess(ServerResponse response)
			throws JSONException {
		// A missing "ok" array throws JSONException out of onSuccess, and nothing is posted.
		JSONArray jsonArray = response.getJSONArray("ok");
		listener.activity.mainHandler.post(new InviteSuccessRunnable(this, jsonArray));

	}

	@Override
	public final void onError(String message, int errorCode) {
		listener.activity.mainHandler.post(new InviteFailureRunnable(this, message));
	}

	@Override
	public final void onGameError(String message, int errorCode, String xmlTag) {
		listener.activity.mainHandler.post(new InviteErrorRunnable(this, message));
	}
}
