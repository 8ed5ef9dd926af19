/*
 * Runnable that shows the first string of the given array through the activity's showMessage.
 */
package com.ixnevan.ui;

import org.json.JSONArray;
import org.json.JSONException;

final class ShowFirstMessageRunnable implements Runnable {
    ShowFirstMessageRunnable(BuyChipSelectCardProviderActivity parent, JSONArray array) {
        this.activity = parent;
        this.array = array;
    }

    @Override
    public void run() {
        try {
            activity.showMessage(array.getString(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final BuyChipSelectCardProviderActivity activity;
    final JSONArray array;
}
