/*
 * Dialog button handler for the voucher screen that only dismisses the dialog. The screen and the
 * serial entered in it stay as they are.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class VoucherDismissClickListener implements DialogInterface.OnClickListener {
    final BuyChipByVoucherActivity activity;

    VoucherDismissClickListener(final BuyChipByVoucherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
