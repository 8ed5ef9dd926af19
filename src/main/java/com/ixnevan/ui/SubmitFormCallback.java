/*
 * Receives the card form submit result and keeps the clicked view so the follow-up runnables can
 * enable it again. A success is handed to SubmitSuccessRunnable. A plain error is posted as a
 * message, and a detailed one is shown with showMessage. Each error is then followed by a reset
 * runnable on the main handler.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

final class SubmitFormCallback implements ResponseCallback {
	final SubmitFormClickListener parent;

	final View view;

	SubmitFormCallback(SubmitFormClickListener parent, View view) {
		this.parent = parent;
		this.view = view;
	}

	@Override
	public final void onSuccess(ServerResponse paramServerResponse) {
		this.parent.activity.mainHandler.post(new SubmitSuccessRunnable(this, paramServerResponse));
	}

	@Override
	public final void onError(String paramString, int paramInt) {
		this.parent.activity.postMessage(paramString, 0);
		this.parent.activity.mainHandler.post(new SubmitFailRunnable(this));
	}

	@Override
	public final void onGameError(String paramString1, int paramInt, String paramString2) {
		this.parent.activity.showMessage(paramString1);
		this.parent.activity.mainHandler.post(new SubmitErrorRunnable(this));
	}
}
