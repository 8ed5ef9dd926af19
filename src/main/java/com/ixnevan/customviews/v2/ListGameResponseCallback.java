/*
 * On success, stores the content array from the response's data object in the ListGameView and
 * posts a ListGameResponseTask to refresh the view; errors of both kinds are ignored.
 */
package com.ixnevan.customviews.v2;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class ListGameResponseCallback implements ResponseCallback {

	final ListGameView view;

	ListGameResponseCallback(final ListGameView view) {
		this.view = view;
	}

	@Override
	public final void onSuccess(final ServerResponse resp) throws JSONException {
		// A missing "data" or "content" key throws JSONException to the caller before jArrGames is
		// changed.
		final JSONObject content = resp.getJSONObject("data");
		this.view.jArrGames = content.getJSONArray("content");
		// The array is stored before the post, so the task reads the new list.
		this.view.handler.post(new ListGameResponseTask(this));
	}

	@Override
	public final void onError(final String msg, final int msgCode) {
	}

	@Override
	public final void onGameError(String messageBody, int requestId, String messageType) {

	}
}
