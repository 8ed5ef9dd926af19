package com.ixnevan.games.football2014;

import android.content.DialogInterface;

import com.ixnevan.ui.ActionCallback;

/**
 * Close button of the bet screen's message dialog: the dialog goes, then the callback runs.
 */
final class BetCloseDialogListener implements DialogInterface.OnClickListener {
    final MatchBetActivity activity;
    final ActionCallback callback;

    BetCloseDialogListener(MatchBetActivity activity, ActionCallback callback) {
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
