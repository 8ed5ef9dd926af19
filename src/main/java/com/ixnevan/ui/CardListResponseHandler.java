/*
 * Handles the server reply listing the chip packages for one provider. onSuccess first posts
 * CardListStatusRunnable to update the status area. It then stores the reply's start nonce in
 * BillingNonce.startNonce and turns each package entry into a ChipsProduct. An empty list posts
 * NoPaymentMethodRunnable instead of card pages. Both error callbacks post the message and clear
 * the loading state through activity.mainHandler.
 */
package com.ixnevan.ui;

import com.ixnevan.billing.BillingNonce;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.ChipsProduct;
import com.ixnevan.object.ShopProduct;
import com.ixnevan.object.SimpleProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CardListResponseHandler implements ResponseCallback {
    CardListResponseHandler(final BuyChipSelectCardProviderActivity parent, final SimpleProduct provider) {
        this.activity = parent;
        this.provider = provider;
    }

    @Override
    public void onSuccess(final ServerResponse serverResponse) throws JSONException {
        // Posted before any parsing, so the status update is already queued even if a later
        // getJSONObject or getLong throws JSONException.
        activity.mainHandler.post(new CardListStatusRunnable(this, serverResponse));

        final JSONObject jsonObject = serverResponse.getJSONObject("ok");
        BillingNonce.startNonce = jsonObject.getLong("start_nonce");

        final JSONArray jsonAr = jsonObject.getJSONArray("packages");
        final ArrayList<ShopProduct> packages = new ArrayList<ShopProduct>();

        if (0 == jsonAr.length()) {
            activity.mainHandler.post(new NoPaymentMethodRunnable(this));
        } else {
            for (int i = 0, sz = jsonAr.length(); i < sz; i++) {
                JSONObject jo = jsonAr.getJSONObject(i);
                ChipsProduct product = new ChipsProduct(jo);
                packages.add(product);
                // count gets the value getChipDrawable returns for the package's position; for
                // example, the third package gets getChipDrawable(2).
                product.count = BuyChipSelectCardProviderActivity.getChipDrawable(i);
            }

            activity.postCardPages(packages, provider);
        }
    }

    @Override
    public void onError(final String message, int code) {
        // The incoming code is not passed on: the message is always posted with code 0, and
        // onGameError does the same.
        activity.postMessage(message, 0);
        activity.mainHandler.post(new HideLoadingRunnable(this));
    }

    @Override
    public void onGameError(final String message, int code, String command) {
        activity.postMessage(message, 0);
        activity.mainHandler.post(new HideLoadingRunnable(this));
    }

    final SimpleProduct provider;
    final BuyChipSelectCardProviderActivity activity;
}
