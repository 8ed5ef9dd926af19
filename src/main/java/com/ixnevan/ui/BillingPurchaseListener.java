/*
 * Receives billing callbacks for the chip purchase screen. Purchase results are only logged. A
 * nonce updates the shared BillingNonce.startNonce before the product id is posted to the
 * activity. An unsupported in-app billing report makes the activity show dialog 2.
 */
package com.ixnevan.ui;

import android.os.Handler;

import com.ixnevan.billing.BillingNonce;
import com.ixnevan.billing.PurchaseInfo;
import com.ixnevan.billing.PurchaseObserver;
import com.ixnevan.billing.PurchaseResult;
import com.ixnevan.utils.Logger;

final class BillingPurchaseListener extends PurchaseObserver {
    public BillingPurchaseListener(final BuyChipSelectCardProviderActivity parent, final Handler handler) {
        super(parent, handler);
        activity = parent;
    }

    @Override
    public void onPurchaseResult(final PurchaseInfo purchaseInfo, final PurchaseResult purchaseResult) {
        // Every branch logs under the "BaseActivityOutGame" tag, and no result changes UI state
        // here.
        Logger.log("BaseActivityOutGame", purchaseInfo.productId + ": " + purchaseResult);

        if (purchaseResult == PurchaseResult.RESULT_OK) {
            Logger.log("BaseActivityOutGame", "purchase was successfully sent to server");
        } else if (purchaseResult == PurchaseResult.RESULT_USER_CANCELED) {
            Logger.log("BaseActivityOutGame", "user canceled purchase");
        } else {
            Logger.log("BaseActivityOutGame", "purchase failed");
        }
    }

    @Override
    public void onNonce(String productId, long nonce) {
        // -1 leaves the stored nonce unchanged; productId is posted as a message either way.
        if (nonce != -1) {
            BillingNonce.startNonce = nonce;
        }

        activity.postMessage(productId, 0);
    }

    @Override
    public void onBillingSupported(boolean supported, String type) {
        Logger.log("BaseActivityOutGame", "supported: " + supported);

        // A null type is handled like "inapp"; only reports for other types are skipped.
        if (type == null || type.equals("inapp")) {
            if (!supported) {
                activity.showDialog(2);
            }
        }
    }

    final BuyChipSelectCardProviderActivity activity;
}
