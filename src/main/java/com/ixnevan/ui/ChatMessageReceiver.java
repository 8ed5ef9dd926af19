package com.ixnevan.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnevan.object.ChatEntry;

/**
 * Live chat while the chat screen is open: each "receive_chat_message" broadcast carries one line
 * (ChatEntry under the "receive" extra), which is added to the console.
 */
final class ChatMessageReceiver extends BroadcastReceiver {
	final ChatFormActivity activity;

	ChatMessageReceiver(ChatFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.logToConsole((ChatEntry) intent.getSerializableExtra("com.ixnevan8.chatform.receive"));
	}
}
