package com.ixnevan.games;

import android.app.Dialog;
import android.view.View;

import com.ixnevan.customviews.EditTextWithClear;

/**
 * Send button of the chat dialog: the typed text goes to the table, the draft is cleared and the
 * dialog closes. Blank text sends nothing.
 */
final class SendChatClickListener implements View.OnClickListener {
    final GameActivity activity;
    final EditTextWithClear editor;
    final Dialog dialog;

    SendChatClickListener(GameActivity activity, EditTextWithClear editor, Dialog dialog) {
        this.activity = activity;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String text = this.editor.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        this.activity.sendChatMessage(text);
        this.editor.setText("");
        this.activity.chatDraft = "";
        this.dialog.dismiss();
    }
}
