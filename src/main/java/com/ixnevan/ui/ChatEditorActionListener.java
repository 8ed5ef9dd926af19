package com.ixnevan.ui;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's send action in the chat screen's text box sends the message, as the send button
 * does.
 */
final class ChatEditorActionListener implements TextView.OnEditorActionListener {
	final ChatFormActivity activity;

	ChatEditorActionListener(ChatFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		ChatFormActivity.sendMessage(activity);
		return true;
	}
}
