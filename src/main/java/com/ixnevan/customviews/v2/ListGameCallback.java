/*
 * Forwards server replies for the game list to its ListGameView: success passes the response to
 * onGameListResponse, a plain error shows its message, and game errors are ignored.
 */
package com.ixnevan.customviews.v2;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

final class ListGameCallback implements ResponseCallback {

	final ListGameView view;

	ListGameCallback(final ListGameView view) {
		this.view = view;
	}

	@Override
	public final void onGameError(String messageBody, int requestId, String messageType) {
	}

	@Override
	public final void onError(final String msg, final int msgCode) {
		this.view.showMessage(msg);
	}

	@Override
	public final void onSuccess(final ServerResponse resp) throws JSONException {
		this.view.onGameListResponse(resp);
	}

}
