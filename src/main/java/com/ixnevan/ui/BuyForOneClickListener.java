/*
 * Handles the button that buys a shop item for one. It differs from the buy-for-all listener only
 * in passing true to finishWithItem, and it also dismisses its dialog after the hand-off.
 */
package com.ixnevan.ui;

import android.app.Dialog;
import android.view.View;

import com.ixnevan.object.ShopItem;

final class BuyForOneClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View arg0) {
        activity.finishWithItem(item, true);
        dialog.dismiss();
    }

    final Dialog dialog;
    final ShopActivity activity;
    final ShopItem item;

    BuyForOneClickListener(ShopActivity shopactivity, ShopItem shopitem, Dialog dialog)
    {
        super();
        activity = shopactivity;
        item = shopitem;
        this.dialog = dialog;
    }
}
