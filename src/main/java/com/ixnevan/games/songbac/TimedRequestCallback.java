package com.ixnevan.games.songbac;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;
import org.json.JSONException;

/**
 * The reply to taking the bets back (type 15): the chips come back with push 11.
 */
final class TimedRequestCallback extends LongHoRequestCallback {

    TimedRequestCallback(LongHoActivity activity) {
        super(activity);
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        Logger.debug("LongHoActivity", "clear: " + response.get("ok"));
    }
}
