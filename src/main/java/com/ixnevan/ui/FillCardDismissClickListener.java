/*
 * Dialog button handler for the card form that only dismisses the dialog. The form and any text
 * entered in it stay as they are.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class FillCardDismissClickListener implements DialogInterface.OnClickListener {
    final BuyChipFillCardData data;

    FillCardDismissClickListener(final BuyChipFillCardData data) {
        super();
        this.data = data;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
