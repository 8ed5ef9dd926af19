package com.ixnevan.games;

import android.view.View;

/**
 * The chat button opens the chat dialog.
 */
final class ChatClickListener implements View.OnClickListener {
    final GameActivity activity;

    ChatClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showChatDialog();
    }
}
