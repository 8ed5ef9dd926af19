/*
 * Negative-button handler for the VIP leave confirmation; it only closes the dialog and leaves the
 * connection as it is.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class VipLeaveCancelListener implements DialogInterface.OnClickListener {
    final VipLeaveClickListener owner;

    VipLeaveCancelListener(VipLeaveClickListener vipLeaveClickListener) {
        this.owner = vipLeaveClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
