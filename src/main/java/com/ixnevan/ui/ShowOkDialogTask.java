/*
 * Builds and shows the send-question dialog from the reply's ok array. If the reply has no ok
 * array, the stack trace is printed and no dialog appears.
 */
package com.ixnevan.ui;

import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

final class ShowOkDialogTask implements Runnable {
	
	final NotificationListActivity activity;
	
	final ServerResponse response;
	
	ShowOkDialogTask(NotificationListActivity activity, ServerResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void run() {
		try {
			activity.createSendQuestionDialog(response.getJSONArray("ok")).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
