/*
 * Shows the notice at index 6 of the "ok" array when it is non-empty, then re-enables the baccarat
 * action controls.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.games.songbac.baccarat.customviews.GameActionControlsBaccarat;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

final class BaccaratResultTask implements Runnable {

    final BaccaratActivity activity;
    final ServerResponse message;

    BaccaratResultTask(BaccaratActivity baccaratactivity,
                       ServerResponse message) {
        super();
        activity = baccaratactivity;
        this.message = message;
    }

    public final void run() {
        try {
            JSONArray jsonarray = message.getJSONArray("ok");
            String notice = jsonarray.getString(6);
            if (notice != null && notice.length() > 0) {
                activity.showNetworkNotice(notice);
            }
        } catch (JSONException jsonexception) {
            // A parse failure is only printed, and the controls are still re-enabled because that
            // step sits outside the try block.
            jsonexception.printStackTrace();
        }
        ((GameActionControlsBaccarat) activity.actionControls).setControlsEnabled(true);
    }
}
