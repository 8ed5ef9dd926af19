package com.ixnevan.games;

import android.content.DialogInterface;

/**
 * OK in the leave confirmation (dialog 0): the chosen action (leave, home or stand up) is done.
 */
final class LeaveConfirmListener implements DialogInterface.OnClickListener {
    final GameActivity activity;

    LeaveConfirmListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.handleLeaveAction();
    }
}
