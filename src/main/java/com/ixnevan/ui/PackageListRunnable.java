/*
 * Runnable that passes the provider array to activity.buildTabs when run, so tab creation happens
 * on whatever thread runs it.
 */
package com.ixnevan.ui;

import org.json.JSONArray;

final class PackageListRunnable implements Runnable {
    PackageListRunnable(BuyChipSelectCardProviderActivity parent, JSONArray array) {
        this.activity = parent;
        this.array = array;
    }

    @Override
    public void run() {
        activity.buildTabs(array);
    }

    final BuyChipSelectCardProviderActivity activity;
    final JSONArray array;
}
