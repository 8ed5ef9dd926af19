package com.ixnevan.games;

import android.content.Intent;
import android.view.View;

import com.ixnevan.object.ChatLog;
import com.ixnevan.ui.ChatFormActivity;

/**
 * A long press on the chat button opens the full-screen chat form with the table's chat log and
 * the unsent draft; the text typed there comes back with request code 100 and is sent to the table.
 */
final class ChatFormLongClickListener implements View.OnLongClickListener {
    final GameActivity activity;

    ChatFormLongClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        Intent intent = new Intent(this.activity.getApplicationContext(), ChatFormActivity.class);
        intent.putExtra("com.ixnevan8.chatform.all_message", new ChatLog(this.activity.chatController.getMessages()));
        intent.putExtra("com.ixnevan8.chatform.pretext", this.activity.chatDraft);
        this.activity.startActivityForResult(intent, 100);
        return true;
    }
}
