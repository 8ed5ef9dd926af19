package com.ixnevan.games;

import android.content.DialogInterface;

/**
 * Cancel in the leave confirmation (dialog 0): the player stays and no action is pending.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    final GameActivity activity;

    CancelClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.actionType = -1;
        dialog.dismiss();
    }
}
