/*
 * Closes the shop dialog when its cancel button is pressed. It takes no other action, and it does
 * not read the activity it holds.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class ShopDialogCancelListener implements DialogInterface.OnClickListener {

    ShopDialogCancelListener(ShopActivity b) {
        this.activity = b;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
    final ShopActivity activity;
}
