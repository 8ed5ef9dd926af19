/*
 * Dialog button handler that only dismisses the dialog; the activity reference it receives is
 * stored but not used when clicked.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class DismissClickListener3 implements DialogInterface.OnClickListener {
    DismissClickListener3(BuyChipSelectCardProviderActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    final BuyChipSelectCardProviderActivity activity;
}
