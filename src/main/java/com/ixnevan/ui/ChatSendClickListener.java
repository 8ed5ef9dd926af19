package com.ixnevan.ui;

import android.view.View;

/**
 * The chat screen's send button: returns the typed message to the table.
 */
final class ChatSendClickListener implements View.OnClickListener {
	final ChatFormActivity activity;

	ChatSendClickListener(ChatFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ChatFormActivity.sendMessage(activity);
	}
}
