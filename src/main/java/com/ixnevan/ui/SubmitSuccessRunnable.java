/*
 * Applies a successful card submit on the UI thread. It resets the loading state and re-enables
 * the submit view. It then clears the code and serial rows and shows element 1 of the "ok" array
 * as a message.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

final class SubmitSuccessRunnable implements Runnable {
	final SubmitFormCallback parent;

	final ServerResponse response;

	SubmitSuccessRunnable(SubmitFormCallback parent, ServerResponse response) {
		this.parent = parent;
		this.response = response;
	}

	@Override
	public final void run() {
		try {
			this.parent.parent.activity.showTimeoutRunnable(false);
			this.parent.view.setEnabled(true);
			this.parent.parent.activity.progressBar.setVisibility(View.GONE);
			this.parent.parent.activity.messageView.setVisibility(View.GONE);
			JSONArray localJSONArray = this.response.getJSONArray("ok");
			this.parent.parent.activity.cardCodeRow.setValue("");
			this.parent.parent.activity.cardSeriRow.setValue("");
			this.parent.parent.activity.showMessage(localJSONArray.getString(1));
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		// This call is outside the try, so the card list is requested again even when reading the
		// response fails.
		this.parent.parent.activity.requestCardList();
	}
}
