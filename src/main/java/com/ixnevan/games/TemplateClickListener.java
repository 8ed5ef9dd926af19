package com.ixnevan.games;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

/**
 * A chat template button sends its text to the table and closes the chat dialog.
 */
final class TemplateClickListener implements View.OnClickListener {
    final GameActivity activity;
    final Button button;
    final Dialog dialog;

    TemplateClickListener(GameActivity activity, Button button, Dialog dialog) {
        this.activity = activity;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.activity.sendChatMessage(this.button.getText().toString());
        this.dialog.dismiss();
    }
}
