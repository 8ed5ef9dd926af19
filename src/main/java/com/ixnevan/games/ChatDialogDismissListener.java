package com.ixnevan.games;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.ixnevan.customviews.EditTextWithClear;

/**
 * When the chat dialog closes, the unsent text is kept as the draft and the keyboard is hidden.
 */
final class ChatDialogDismissListener implements DialogInterface.OnDismissListener {
    final GameActivity activity;
    final EditTextWithClear editor;

    ChatDialogDismissListener(GameActivity activity, EditTextWithClear editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.chatDraft = this.editor.getText().toString();
        InputMethodManager inputManager = (InputMethodManager) this.activity.getSystemService("input_method");
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(this.editor.getWindowToken(), 0);
        }
    }
}
