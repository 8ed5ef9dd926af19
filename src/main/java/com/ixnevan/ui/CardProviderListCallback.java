/*
 * Handles the card provider list request by moving every outcome onto the activity's main handler.
 * A success logs the response and posts CardProviderListUpdater. A plain error posts
 * HideLoadingAndShowMessage. A detailed error posts HideLoadingAndShowError with its first message
 * string.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

final class CardProviderListCallback implements ResponseCallback {
	final BuyChipSelectCardProviderActivity activity;

	CardProviderListCallback(BuyChipSelectCardProviderActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onSuccess(ServerResponse paramServerResponse) {
		Logger.log("BaseActivityOutGame", paramServerResponse.toString());
		this.activity.mainHandler.post(new CardProviderListUpdater(this, paramServerResponse));
	}

	@Override
	public final void onError(String paramString, int paramInt) {
		this.activity.mainHandler.post(new HideLoadingAndShowMessage(this, paramString));
	}

	@Override
	public final void onGameError(String paramString1, int paramInt, String paramString2) {
		this.activity.mainHandler.post(new HideLoadingAndShowError(this, paramString1));
	}
}
