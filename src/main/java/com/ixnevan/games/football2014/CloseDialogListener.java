package com.ixnevan.games.football2014;

import android.app.Activity;
import android.content.DialogInterface;

import com.ixnevan.ui.ActionCallback;

/**
 * Close button of the match screen's message dialog: the dialog goes, then the callback runs
 * (the bet screen's one extends it).
 */
class CloseDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final ActionCallback callback;

    CloseDialogListener(Activity activity, ActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
