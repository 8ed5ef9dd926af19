/*
 * Dialog button handler that dismisses the dialog whichever button was pressed; the stored
 * activity reference plays no part in the click.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class DismissDialogClickListener3 implements DialogInterface.OnClickListener {
    DismissDialogClickListener3(BuyChipSelectCardProviderActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    final BuyChipSelectCardProviderActivity activity;
}
