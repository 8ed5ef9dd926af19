/*
 * Dialog button handler that clears the card form's input rows and then dismisses the dialog.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

import com.ixnevan.customviews.FillCardInfoRow;

final class FillCardResetClickListener implements DialogInterface.OnClickListener {
    final BuyChipFillCardData data;

    FillCardResetClickListener(final BuyChipFillCardData data) {
        super();
        this.data = data;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        ((FillCardInfoRow) this.data.cardRows.get(0)).clearText();
        // Row 1 exists only on some forms, so it is cleared only when present, which avoids an
        // out-of-range get.
        if (this.data.cardRows.size() > 1) {
            ((FillCardInfoRow) this.data.cardRows.get(1)).clearText();
        }
        dialog.dismiss();
    }
}
