package com.ixnevan.games;

import android.content.DialogInterface;

/**
 * The leave confirmation is dropped when it closes, so that the next one is built again with the
 * message that fits the player's state then (in a hand or not).
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final GameActivity activity;

    DialogDismissListener(GameActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.removeDialog(0);
    }
}
