package com.ixnevan.ui;

import com.ixnevan.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a shop reply on the UI thread: the categories when path is null, else the items of the
 * category at path. A null reply (the request failed) shows the error state.
 */
final class ShopContentRunnable implements Runnable {
    final ShopActivity activity;
    final JSONObject response;
    final String path;

    ShopContentRunnable(ShopActivity activity, JSONObject response, String path) {
        this.activity = activity;
        this.response = response;
        this.path = path;
    }

    @Override
    public final void run() {
        try {
            if (response == null) {
                activity.showErrorState();
            } else if (path == null) {
                activity.onCatesLoaded(response);
            } else {
                activity.loadItems(response);
            }
        } catch (JSONException e) {
            // A reply without data/content is shown as the error state.
            Logger.log("ShopActivity_JDOE", "Error@onComplete:" + e.getMessage(), e);
            activity.showErrorState();
        }
    }
}
