/*
 * Success-dialog button handler. It dismisses the dialog, then finishes the card form with result
 * -1 (RESULT_OK) so the caller gets a success result.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class FillCardSuccessDismissListener implements DialogInterface.OnClickListener {
    final BuyChipFillCardData data;

    FillCardSuccessDismissListener(final BuyChipFillCardData data) {
        super();
        this.data = data;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        this.data.setResult(-1);
        this.data.finish();
    }
}
