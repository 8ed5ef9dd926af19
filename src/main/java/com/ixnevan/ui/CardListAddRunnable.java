/*
 * Runnable that, when run, shows the given package list as pages on the activity and then calls
 * refreshView, in that order.
 */
package com.ixnevan.ui;

import java.util.ArrayList;

final class CardListAddRunnable implements Runnable {

    final BuyChipSelectCardProviderActivity activity;
    final ArrayList packages;

    CardListAddRunnable(BuyChipSelectCardProviderActivity parent, ArrayList packages) {
        this.activity = parent;
        this.packages = packages;
    }

    @Override
    public void run() {
        activity.showPackagePages(packages);
        activity.refreshView();
    }
}
