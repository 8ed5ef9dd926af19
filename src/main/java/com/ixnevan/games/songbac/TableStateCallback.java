package com.ixnevan.games.songbac;

import com.ixnevan.net.message.ServerResponse;
import org.json.JSONException;

/**
 * The reply to the table state request (type 3): applied on the main thread.
 */
final class TableStateCallback extends LongHoRequestCallback {

    TableStateCallback(LongHoActivity activity) {
        super(activity);
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        activity.mainHandler.post(new TableStateRunnable(activity, response));
    }
}
