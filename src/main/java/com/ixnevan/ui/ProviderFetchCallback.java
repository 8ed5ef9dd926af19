/*
 * Handles the reply to the request sent by ProviderFetchClickListener. On success, it reads
 * element 1 of the "ok" array as the hotline and applies it only while the hotline button is
 * shown. Both kinds of error post their message with the given code.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

final class ProviderFetchCallback implements ResponseCallback{
	final ProviderFetchClickListener listener;
	
	ProviderFetchCallback(ProviderFetchClickListener listener){
		this.listener=listener;
	}
	
	@Override
	public final void onSuccess(ServerResponse paramServerResponse) throws JSONException {
		String hotline = paramServerResponse.getJSONArray("ok").getString(1);
		if(listener.activity.hotlineButton.isShown()){
			listener.activity.setupHotline(hotline);
		}
	}

	@Override
	public final void onError(String paramString, int paramInt) {
		listener.activity.postMessage(paramString,paramInt);
	}

	@Override
	public final void onGameError(String paramString1, int paramInt,
			String paramString2) {
		listener.activity.postMessage(paramString1,paramInt);
	}
}
