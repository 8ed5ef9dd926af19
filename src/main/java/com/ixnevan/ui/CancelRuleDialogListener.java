/*
 * Negative-button handler for the rule confirmation dialog; it only dismisses the dialog, so the
 * selected rule and the room list stay as they were.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class CancelRuleDialogListener implements DialogInterface.OnClickListener {
    final GameRuleClickListener parent;

    CancelRuleDialogListener(GameRuleClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
