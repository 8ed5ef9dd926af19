/*
 * Runnable that passes a package list and its provider to activity.showCardPages and then calls
 * refreshView, so the list can be built elsewhere and applied only when the runnable runs.
 */
package com.ixnevan.ui;

import java.util.ArrayList;

import com.ixnevan.object.SimpleProduct;

final class CardListLoadRunnable implements Runnable {

    final SimpleProduct provider;
    final ArrayList packages;
    final BuyChipSelectCardProviderActivity activity;

    CardListLoadRunnable(BuyChipSelectCardProviderActivity parent, ArrayList packages, SimpleProduct provider) {
        this.activity = parent;
        this.packages = packages;
        this.provider = provider;
    }

    @Override
    public void run() {
        activity.showCardPages(packages, provider);
        activity.refreshView();
    }
}
