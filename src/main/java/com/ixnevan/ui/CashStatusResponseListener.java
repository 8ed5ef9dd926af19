/*
 * Turns the cash-status reply into a UserCashPanel.DISABLED value and a call to the lobby's
 * exitAppIf. Network errors, game errors and a content other than 1 all set ONE and pass false. A
 * content of 1 sets TWO and passes true.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.UserCashPanel;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class CashStatusResponseListener implements ResponseCallback {
    final BaseLobby lobby;

    CashStatusResponseListener(BaseLobby baseLobby) {
        this.lobby = baseLobby;
    }

    @Override
    public final void onGameError(String message, int statusCode, String response) {
        UserCashPanel.DISABLED = UserCashPanel.ONE;
        this.lobby.exitAppIf(false);
    }

    @Override
    public final void onError(String url, int statusCode) {
        UserCashPanel.DISABLED = UserCashPanel.ONE;
        this.lobby.exitAppIf(false);
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        // A non-zero code leaves DISABLED alone and skips exitAppIf, unlike the error paths.
        // Example: code 0 with content 1 gives TWO/true, code 0 with content 0 gives ONE/false,
        // and code 3 does nothing.
        if (response.getInt("code") == 0) {
            JSONObject data = response.getJSONObject("data");
            if (data.getInt("content") == 1) {
                UserCashPanel.DISABLED = UserCashPanel.TWO;
                this.lobby.exitAppIf(true);
                return;
            }
            UserCashPanel.DISABLED = UserCashPanel.ONE;
            this.lobby.exitAppIf(false);
        }
    }
}
