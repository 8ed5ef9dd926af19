/*
 * Routes a selected payment provider to a screen chosen by its amount value. -1 opens the free
 * chips list, 8 the voucher screen, and 7 a web page in ForumActivity. Every other value,
 * including 0 and 2, opens the amount selection screen. Items that are not SimpleProduct are
 * ignored.
 */
package com.ixnevan.ui;

import android.content.Intent;

import com.ixnevan.customviews.ItemSelectListener;
import com.ixnevan.object.ShopProduct;
import com.ixnevan.object.SimpleProduct;
import com.ixnevan.utils.UrlUtils;

final class CardSelectionListener implements ItemSelectListener {
    CardSelectionListener(BuyChipSelectCardProviderActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onItemSelected(final ShopProduct item) {
        if (item instanceof SimpleProduct) {
            SimpleProduct product = (SimpleProduct) item;

            if (product.amount == -1) {
                activity.startFreeChipsList(product);
            } else if (product.amount == 0
                    || product.amount == 2) {
                Intent intent = new Intent(activity.getApplicationContext(), BuyChipSelectAmountActivity.class);
                intent.putExtra("com.ixnevan.buychipfillcarddata.supplierdata", product);
                // Started for a result with request code 0, so the outcome returns to this
                // activity.
                activity.startActivityForResult(intent, 0);
            } else if (product.amount == 8) {
                Intent intent = new Intent(activity.getApplicationContext(), BuyChipByVoucherActivity.class);
                intent.putExtra("com.ixnevan.buychipfillcarddata.supplierdata", product);
                activity.startActivityForResult(intent, 0);
            } else if (product.amount == 7) {
                Intent intent = new Intent(activity.getApplicationContext(), ForumActivity.class);
                // The web screen gets the provider's display name as its title and a URL built
                // from product.extra, and is started without expecting a result.
                intent.putExtra("com.ixnevan.us.forum_flag", false);
                intent.putExtra("com.ixnevan.us.forum_title", product.displayName);
                intent.putExtra("com.ixnevan.us.web_url",
                        UrlUtils.buildUrl(activity.getApplicationContext(), product.extra));
                activity.startActivity(intent);
            } else {
                // Any amount not matched above, such as 5, lands here with the same extra key as
                // the 0 and 2 branch.
                Intent intent = new Intent(activity.getApplicationContext(), BuyChipSelectAmountActivity.class);
                intent.putExtra("com.ixnevan.buychipfillcarddata.supplierdata", product);
                activity.startActivityForResult(intent, 0);
            }
        }
    }

    final BuyChipSelectCardProviderActivity activity;
}
