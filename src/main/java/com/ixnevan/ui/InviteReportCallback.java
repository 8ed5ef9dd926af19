package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to the invite report of the Facebook invite screen: ok[1] is the new balance and ok[2]
 * the message shown; an error shows its message.
 */
final class InviteReportCallback implements ResponseCallback {
	final FacebookInviteActivity activity;

	InviteReportCallback(FacebookInviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		JSONArray ok = response.getJSONArray("ok");
		activity.app.setUserCash(ok.getLong(1));
		activity.showLoadingDialog(false);
		activity.showMessage(ok.getString(2));
	}

	@Override
	public final void onError(String message, int errorCode) {
		activity.showLoadingDialog(false);
		activity.showMessage(message);
	}

	@Override
	public final void onGameError(String message, int errorCode, String xmlTag) {
		activity.showLoadingDialog(false);
		activity.showMessage(message);
	}
}
