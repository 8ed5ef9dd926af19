package com.ixnevan.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a shop item opens the dialog to buy it for one player or for all.
 */
final class ShopGridItemClickListener implements AdapterView.OnItemClickListener {
    final ShopActivity activity;

    ShopGridItemClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showBuyDialog(activity.shopAdapter.getItem(position));
    }
}
