/*
 * Bound directly to the activity, this callback handles a reply the same way as
 * ProviderFetchCallback. Element 1 of the "ok" array is taken as the hotline and set up only while
 * the hotline button is visible. Error messages are posted with their code.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

final class ProviderInfoCallback implements ResponseCallback {
	final BuyChipSelectCardProviderActivity activity;

	ProviderInfoCallback(BuyChipSelectCardProviderActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onSuccess(ServerResponse paramServerResponse)
			throws JSONException {
		String hotline = paramServerResponse.getJSONArray("ok").getString(1);
		if (this.activity.hotlineButton.isShown()) {
			this.activity.setupHotline(hotline);
		}
	}

	@Override
	public final void onError(String paramString, int paramInt) {
		this.activity.postMessage(paramString, paramInt);
	}

	@Override
	public final void onGameError(String paramString1, int paramInt,
			String paramString2) {
		this.activity.postMessage(paramString1, paramInt);
	}
}
