package com.ixnevan.games.songbac;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import org.json.JSONException;

/**
 * The reply to the table state request (type 3): applied on the main thread.
 */
final class TableStateCallback implements ResponseCallback {
    final LongHoActivity activity;

    TableStateCallback(LongHoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        activity.mainHandler.post(new TableStateRunnable(activity, response));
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
