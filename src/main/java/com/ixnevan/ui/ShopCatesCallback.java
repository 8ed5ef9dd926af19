package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

/**
 * Reply to the shop's category request (/apis/shopping/listcates). The reply is kept in the
 * preferences under the path, the cache ShopActivity shows at once next time; it is shown now
 * only when no cached categories are on screen.
 */
final class ShopCatesCallback implements ResponseCallback {
    static final String PATH = "/apis/shopping/listcates";

    final ShopActivity activity;

    ShopCatesCallback(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        String fresh = response.data.toString();
        String cached = activity.prefs.getString(PATH, "");
        activity.prefs.edit().putString(PATH, fresh).commit();
        // Categories shown from the cache stay: the fresh list is shown on the next visit.
        if (cached.length() == 0) {
            activity.runOnUiThread(new ShopContentRunnable(activity, response.data, null));
        }
    }

    @Override
    public final void onError(String message, int code) {
        if (activity.prefs.getString(PATH, "").length() == 0) {
            activity.runOnUiThread(new ShopContentRunnable(activity, null, null));
        }
    }

    @Override
    public final void onGameError(String message, int code, String command) {
        onError(message, code);
    }
}
