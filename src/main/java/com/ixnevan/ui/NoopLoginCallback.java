/*
 * Response callback that does nothing on success, game error or transport error. It lets a request
 * be sent where a callback is required without any reply changing the screen.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

final class NoopLoginCallback
implements ResponseCallback {
	final LoginHomeActivity activity;
	NoopLoginCallback(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGameError(String message, int messageId, String messageKey) {
		;
	}

	@Override
	public final void onSuccess(ServerResponse response) {
		;
	}

	@Override
	public final void onError(String message, int messageId) {
		;
	}
}
