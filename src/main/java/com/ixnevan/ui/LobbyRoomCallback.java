/*
 * Receives the result of a room request. On success it hides the loading dialog and passes the
 * result to handleGameResult; on failure it reports the message and status code. Each of these two
 * paths then posts a runnable that re-enables play-now. Game errors are ignored.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

final class LobbyRoomCallback implements ResponseCallback {
    final LobbyActivity_v2 activity;

    LobbyRoomCallback(LobbyActivity_v2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ServerResponse result) {
        activity.showLoadingDialog(false);
        activity.handleGameResult(result);
        activity.mainHandler.post(new EnablePlayButtonRunnable(this));
    }

    @Override
    public final void onGameError(String warning_msg, int statusCode, String level) {

    }

    @Override
    public final void onError(String error_message, int statusCode) {
        activity.postMessage(error_message, statusCode);
        activity.mainHandler.post(new EnablePlayButtonRetryRunnable(this));
    }
}
