/*
 * Handles a login response. On success it stores the session, user record and mark id on the app,
 * posts navigation home and calls GcmRegistry.register. On error it hides loading and posts a
 * dialog whose close button returns to login.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.SyncRecord;
import com.ixnevan.utils.notification.GcmRegistry;

import org.json.JSONArray;
import org.json.JSONException;

final class TableJoinCallback
	implements ResponseCallback {

	/** Outer activity. */
	final BaseActivity activity;

	/** User name. */
	final String userId;

	/**
	 * Create callback with user name.
	 * @param ga activity
	 * @param u user name
	 */
	TableJoinCallback(BaseActivity ga, String u) {
		super();
		this.activity = ga;
		this.userId = u;
	}

	@Override
	public final void onSuccess(ServerResponse serverResponse)
		throws JSONException {
		JSONArray params = serverResponse.getJSONArray("ok");
		// Index layout: 0 is the session, 1 a long and 2 a string for the SyncRecord, 3 the mark
		// id. A missing index throws a JSONException to the caller, and the steps after it do not
		// run.
		activity.app.setSession(params.getString(0));
		/** Set user here. */
		activity.app.setUser(new SyncRecord(this.userId, params.getLong(1), params.getString(2)));
		activity.app.setMarkId(params.getString(3));
		// Navigation is posted, so goToHome runs on the main handler's thread rather than inside
		// this callback.
		activity.mainHandler.post(new PostJoinRunnable(this));
		GcmRegistry.register(activity);
	}

	@Override
	public final void onGameError(String code, int resultCode, String async) {
	}

	@Override
	public final void onError(String error, int resultCode) {
		this.activity.showLoadingDialog(false);
		this.activity.mainHandler.post(new JoinErrorDialogRunnable(this, error));
	}	
}
