/*
 * Cancel handler that dismisses the dialog when it is cancelled, for example by the back key; the
 * stored activity is not consulted.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class DismissDialogCancelListener implements DialogInterface.OnCancelListener {
    DismissDialogCancelListener(BuyChipSelectCardProviderActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    final BuyChipSelectCardProviderActivity activity;
}
