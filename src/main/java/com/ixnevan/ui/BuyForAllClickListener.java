/*
 * Handles the button that buys a shop item for all. On a tap it hands the item to the shop
 * activity with the flag false, and only then dismisses the dialog the button sits in.
 */
package com.ixnevan.ui;

import android.app.Dialog;
import android.view.View;

import com.ixnevan.object.ShopItem;

final class BuyForAllClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View arg0) {
        activity.finishWithItem(item, false);
        dialog.dismiss();
    }

    final Dialog dialog;
    final ShopActivity activity;
    final ShopItem item;

    BuyForAllClickListener(ShopActivity shopactivity, ShopItem shopitem, Dialog dialog)
    {
        super();
        activity = shopactivity;
        item = shopitem;
        this.dialog = dialog;
    }
}
