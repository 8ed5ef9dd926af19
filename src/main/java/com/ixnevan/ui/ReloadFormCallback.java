/*
 * Handles the reply to the reload form request. On success, element 0 of the "ok" array becomes
 * the user's stored timestamp and element 2 is shown as a message. The loading views are then
 * hidden and the card list is requested again. Either kind of error shows its first message and
 * hides the loading views.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

final class ReloadFormCallback implements ResponseCallback {
	final ReloadFormClickListener parent;

	ReloadFormCallback(ReloadFormClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onSuccess(ServerResponse paramServerResponse) throws JSONException {
		JSONArray localJSONArray = paramServerResponse.getJSONArray("ok");
		this.parent.activity.app.getUserInfo().timestamp = localJSONArray.getLong(0);
		this.parent.activity.showMessage(localJSONArray.getString(2));
		this.parent.activity.mainHandler.post(new HideFormRunnable(this));
		this.parent.activity.requestCardList();
	}

	@Override
	public final void onError(String paramString, int paramInt) {
		this.parent.activity.showMessage(paramString);
		this.parent.activity.mainHandler.post(new HideFormErrorRunnable(this));
	}

	@Override
	public final void onGameError(String paramString1, int paramInt, String paramString2) {
		this.parent.activity.showMessage(paramString1);
		this.parent.activity.mainHandler.post(new HideFormFailRunnable(this));
	}
}
