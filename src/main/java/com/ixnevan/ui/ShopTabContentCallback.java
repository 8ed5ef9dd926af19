package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

/**
 * Reply to a shop category's item request. Like ShopCatesCallback, the reply is cached under the
 * category's path, and shown unless the items are already on screen from that cache.
 */
final class ShopTabContentCallback implements ResponseCallback {
    final ShopActivity activity;
    final String path;

    ShopTabContentCallback(ShopActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        String fresh = response.data.toString();
        String cached = activity.prefs.getString(path, "");
        activity.prefs.edit().putString(path, fresh).commit();
        if (cached.length() == 0) {
            activity.runOnUiThread(new ShopContentRunnable(activity, response.data, path));
        }
    }

    @Override
    public final void onError(String message, int code) {
        if (activity.prefs.getString(path, "").length() == 0) {
            activity.runOnUiThread(new ShopContentRunnable(activity, null, path));
        }
    }

    @Override
    public final void onGameError(String message, int code, String command) {
        onError(message, code);
    }
}
