/*
 * Dialog button handler whose click does nothing, ignoring both the dialog and the button index;
 * the activity reference is only stored.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    EmptyDialogClickListener(BuyChipSelectCardProviderActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }

    final BuyChipSelectCardProviderActivity activity;
}
