package com.ixnevan.ui;

import android.view.View;
import android.widget.ScrollView;

/**
 * Scrolls the chat console to its last line once the appended text has been laid out.
 */
final class ChatScrollTask implements Runnable {
	final ChatFormActivity activity;
	final ScrollView scrollView;

	ChatScrollTask(ChatFormActivity activity, ScrollView scrollView) {
		this.activity = activity;
		this.scrollView = scrollView;
	}

	@Override
	public final void run() {
		scrollView.fullScroll(View.FOCUS_DOWN);
	}
}
