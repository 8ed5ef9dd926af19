package com.ixnevan.games;

import android.app.Dialog;

/**
 * An emoticon picked in the chat dialog is sent to the table as its text code (":)" and the like),
 * which the seats show as the animated icon; the dialog closes.
 */
final class EmotionSelectListener implements com.ixnevan.games.customviews.EmotionSelectListener {
    final GameActivity activity;
    final Dialog dialog;

    EmotionSelectListener(GameActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onEmotionSelected(String emoticon) {
        this.activity.sendChatMessage(emoticon);
        this.dialog.dismiss();
    }
}
