package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.data.ServerResponse;

final class PreferencesNoOpCallback implements ResponseCallback {
	
	final PreferencesActivity activity;
	
	PreferencesNoOpCallback(PreferencesActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public final void onResponse(ServerResponse response) {}
		
	@Override
	public final void onError(String message, int errorCode) {}

	@Override
	public final void onNotification(String message, int errorCode,
			String notificationCode) {}
}
