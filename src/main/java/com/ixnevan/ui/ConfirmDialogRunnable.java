/*
 * Builds and shows the dialog for a pushed confirm request; PushHandler posts it to the activity's
 * main handler. The data array gives the user name at 0, the token at 1 and the message text at 2.
 * OK answers through ConfirmOkListener and Cancel through ConfirmSendClickListener, and both get
 * the same user name and token.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.DialogBuilder;

import org.json.JSONArray;
import org.json.JSONException;

final class ConfirmDialogRunnable implements Runnable {

	final PushHandler listener;
	final JSONArray data;

	ConfirmDialogRunnable(PushHandler listener, JSONArray data) {
		this.listener = listener;
		this.data = data;
	}

	@Override
	public final void run() {
		DialogBuilder dialogBuilder = new DialogBuilder(listener.activity);

		try {
			final String userName = data.getString(0);
			final String token = data.getString(1);
			final String message = data
					.getString(2);
			dialogBuilder.setMessage(message);
			dialogBuilder.setPositiveButton(listener.activity.getString(R.string.general_ok),
							new ConfirmOkListener(this, userName, token));
			dialogBuilder.setNegativeButton(listener.activity.getString(R.string.general_cancel),
							new ConfirmSendClickListener(this, userName, token));
			dialogBuilder.create().show();

		} catch (JSONException e) {
			// A short or malformed array shows no dialog at all, and the error is only printed.
			e.printStackTrace();
		}

	}
}
