/*
 * Handles a package choice on the card list. Only providers whose amount is 2 act. With billing
 * enabled in AppConfig, the chosen package's productId is sent to the billing service as an in-app
 * purchase, and a refused request shows dialog 2. With billing disabled, a coming-soon toast is
 * shown. All other amounts do nothing.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.ItemSelectListener;
import com.ixnevan.object.ChipsProduct;
import com.ixnevan.object.ShopProduct;
import com.ixnevan.object.SimpleProduct;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.Logger;

final class PurchaseRequestListener implements ItemSelectListener {

    final SimpleProduct provider;
    final BuyChipSelectCardProviderActivity activity;

    PurchaseRequestListener(BuyChipSelectCardProviderActivity parent, SimpleProduct provider) {
        this.activity = parent;
        this.provider = provider;
    }

    @Override
    public void onItemSelected(ShopProduct item) {
        final SimpleProduct provider = this.provider;
        switch (provider.amount) {
            case 2:
                if (AppConfig.billingEnabled) {
                    // The item must be a ChipsProduct here, because its productId is what the
                    // billing request receives.
                    String clientId = ((ChipsProduct) item).productId;

                    Logger.log("requestPurchase", clientId);
                    if (!activity.billingService.requestPurchase(clientId, "inapp", "")) {
                        activity.showDialog(2);
                    }
                } else {
                    activity.runOnUiThread(new ComingSoonRunnable(this));
                }
                break;
        }
    }
}
