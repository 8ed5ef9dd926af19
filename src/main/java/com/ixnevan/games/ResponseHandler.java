package com.ixnevan.games;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

/**
 * The table's own request callback (serverListener): replies to the game's moves go to the game
 * (onSocketMessage); a refusal hides the loading dialog and shows its message.
 */
final class ResponseHandler implements ResponseCallback {
    final GameActivity activity;

    ResponseHandler(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        this.activity.onSocketMessage(response);
    }

    @Override
    public final void onError(String message, int code) {
        this.activity.showLoadingDialog(false);
        this.activity.showMessage(message, code);
    }

    @Override
    public final void onGameError(String message, int code, String gameId) {
        onError(message, code);
    }
}
