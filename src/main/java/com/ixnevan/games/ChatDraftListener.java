package com.ixnevan.games;

import android.content.DialogInterface;

import com.ixnevan.customviews.EditTextWithClear;

/**
 * Keeps the unsent chat text as the draft the chat dialog opens with next time.
 */
final class ChatDraftListener implements DialogInterface.OnDismissListener {
    final GameActivity activity;
    final EditTextWithClear editor;

    ChatDraftListener(GameActivity activity, EditTextWithClear editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.chatDraft = this.editor.getText().toString();
    }
}
