package com.ixnevan.games.songbac;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import org.json.JSONException;

/**
 * The reply to the table request (type 2): the table state is asked for next.
 */
final class TableRequestCallback implements ResponseCallback {
    final LongHoActivity activity;

    TableRequestCallback(LongHoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        activity.requestTableState();
    }

    @Override
    public final void onGameError(String error, int code, String gameId) {
        onError(error, code);
    }

    @Override
    public final void onError(String error, int code) {
        // Only non-empty errors are shown.
        if (error != null && error.length() > 0) {
            activity.showMessage(error);
        }
    }
}
