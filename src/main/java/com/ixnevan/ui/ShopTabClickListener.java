package com.ixnevan.ui;

import com.ixnevan.customviews.RetryCallback;
import com.ixnevan.object.ShopCate;

/**
 * A tap on a shop category tag: the grid is emptied and the category's items are loaded, first
 * from the cache, then from the server.
 */
final class ShopTabClickListener implements RetryCallback {
    final ShopActivity activity;
    final ShopCate cate;

    ShopTabClickListener(ShopActivity activity, ShopCate cate) {
        this.activity = activity;
        this.cate = cate;
    }

    @Override
    public final void onRetry() {
        activity.shopAdapter.clear();
        activity.shopAdapter.notifyDataSetChanged();
        activity.showLoadingState();
        activity.showNetworkDialog(cate.getApiPath());
    }
}
