package com.ixnevan.games.football2014;

import android.content.DialogInterface;

import com.ixnevan.ui.ActionCallback;

/**
 * Close button of the match screen's message dialog: the dialog goes, then the callback runs.
 */
final class CloseDialogListener implements DialogInterface.OnClickListener {
    final MatchActivity activity;
    final ActionCallback callback;

    CloseDialogListener(MatchActivity activity, ActionCallback callback) {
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
