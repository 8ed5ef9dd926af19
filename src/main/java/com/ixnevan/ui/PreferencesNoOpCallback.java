/*
 * Response callback that ignores every reply. Its success, error and game-error handlers are all
 * empty, and it never uses the activity it holds.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

final class PreferencesNoOpCallback implements ResponseCallback {
	
	final PreferencesActivity activity;
	
	PreferencesNoOpCallback(PreferencesActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public final void onSuccess(ServerResponse response) {}
		
	@Override
	public final void onError(String message, int errorCode) {}

	@Override
	public final void onGameError(String message, int errorCode,
			String notificationCode) {}
}
