package com.ixnevan.games;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

/**
 * Reply to leaving the table: the screen closes as the pending actionType says (onLeaveResult).
 * A refusal, such as a leave put off until the hand ends, only shows its message; the pending
 * leave then completes on the next change of players (onPlayersChanged).
 */
final class LeaveRoomCallback implements ResponseCallback {
    final GameActivity activity;

    LeaveRoomCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        this.activity.runOnUiThread(new LeaveResultTask(this.activity));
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
