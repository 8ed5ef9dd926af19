package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Close button of the lottery screen's message dialog: closes it, then runs the optional callback.
 */
final class LotteryDialogCloseListener implements DialogInterface.OnClickListener {
    final LocationDenyActivity activity;
    final ActionCallback callback;

    LotteryDialogCloseListener(LocationDenyActivity activity, ActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback != null) {
            callback.run();
        }
    }
}
