package com.ixnevan.games.songbac;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;
import org.json.JSONException;

/**
 * The reply to a bet (type 0): the chips come with push 11, the balance with push 4; a
 * refused bet is told.
 */
class BetCallback extends LongHoRequestCallback {

    BetCallback(LongHoActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(ServerResponse response) throws JSONException {
        Logger.debug("LongHoActivity", "bet: " + response.get("ok"));
    }
}
