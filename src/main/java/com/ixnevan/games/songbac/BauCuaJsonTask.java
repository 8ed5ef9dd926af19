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
            // Boards are cleared first so only this array's data shows; a parse error is logged
            // and leaves them cleared or partly filled.
            activity.clearInfoBoards();
            activity.updateInfoBoards(array);
        } catch (JSONException jsonexception) {
            Logger.error("BauCuaActivity", jsonexception.getMessage(),
                    jsonexception);
        }
    }
}
