package com.ixnevan.games.songbac;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;
import org.json.JSONException;

/**
 * The reply to the cut (type 13): the burnt cards come with push 13.
 */
final class CutCardCallback extends LongHoRequestCallback {

    CutCardCallback(LongHoActivity activity) {
        super(activity);
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        Logger.debug("LongHoActivity", "cut: " + response.get("ok"));
    }
}
