package com.ixnevan.games.songbac;

import com.ixnevan.net.message.ServerResponse;
import org.json.JSONException;

/**
 * The reply to the table request (type 2): the table state is asked for next.
 */
final class TableRequestCallback extends LongHoRequestCallback {

    TableRequestCallback(LongHoActivity activity) {
        super(activity);
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        activity.requestTableState();
    }
}
