/*
 * Receives the result of the bank detail request and moves the follow-up work onto the activity's
 * main handler. A success is rendered by BankDetailRenderer. An error posts its message and hides
 * the loading views through HideBankLoadingRunnable.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

final class BankDetailCallback implements ResponseCallback {
	final BuyChipSelectCardProviderActivity activity;
	final View view;

	BankDetailCallback(BuyChipSelectCardProviderActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onSuccess(ServerResponse paramServerResponse) {
		// The response is passed along unparsed, and the renderer reads it on the handler's
		// thread.
		this.activity.mainHandler.post(new BankDetailRenderer(this, paramServerResponse));
	}

	@Override
	public final void onError(String paramString, int paramInt) {
		this.activity.postMessage(paramString, 0);
		this.activity.mainHandler.post(new HideBankLoadingRunnable(this));
	}

	/**
	 * Detailed errors are handled like plain errors: the message is posted and the loading views
	 * are hidden.
	 */
	@Override
	public final void onGameError(String paramString1, int paramInt, String paramString2) {
		onError(paramString1, paramInt);
	}
}
