/*
 * On a tap, finishes the voucher screen with result -1 (RESULT_OK), so the calling activity
 * receives a success result.
 */
package com.ixnevan.ui;

import android.view.View;

final class VoucherCloseClickListener implements View.OnClickListener {
    final BuyChipByVoucherActivity activity;

    VoucherCloseClickListener(final BuyChipByVoucherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
