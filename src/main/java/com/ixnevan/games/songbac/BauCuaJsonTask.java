package com.ixnevan.games.songbac;

import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

final class BauCuaJsonTask implements Runnable {
    final BauCuaActivity activity;
    final JSONArray array;

    BauCuaJsonTask(BauCuaActivity baucuaactivity, JSONArray jsonarray) {
        super();
        activity = baucuaactivity;
        array = jsonarray;
    }

    public final void run() {
        try {
            // Shakes the bowl over the round's cube faces; a parse error is logged and nothing
            // is shaken.
            BauCuaActivity.shakeBowl(activity, array);
        } catch (JSONException jsonexception) {
            Logger.error("BauCuaActivity", jsonexception.getMessage(),
                    jsonexception);
        }
    }
}
