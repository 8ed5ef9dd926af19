/*
 * Result of the reply POST. A transport error posts ReplyFailureRunnable; any response body is
 * only logged, not inspected, and posts ReplySuccessRunnable to the activity's main handler.
 */
package com.ixnevan.ui;

import com.ixnevan.utils.DownloadCallback;
import com.ixnevan.utils.Logger;

final class ReplyRequestCallback
implements DownloadCallback {
	final ReplySubmitClickListener	owner;

	ReplyRequestCallback(ReplySubmitClickListener param) {
		this.owner = param;
	}

	@Override
	public final void onRequestError() {
		this.owner.activity.mainHandler.post(new ReplyFailureRunnable(this));
	}

	@Override
	public final void onResponse(byte[] responseBody) {
		Logger.log("BaseActivityOutGame", new String(responseBody));
		this.owner.activity.mainHandler.post(new ReplySuccessRunnable(this));
	}
}
