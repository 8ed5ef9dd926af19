package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.ui.adapter.PhoneContact;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to an invite by phone (SESSION 16): "ok"[0] is the number the SMS goes to and "ok"[1]
 * its text, which the SMS composer is opened with. A refused invite shows the server's message.
 */
final class InviteCallback implements ResponseCallback {
    final SMSSendReceiveMoneyActivity activity;
    final PhoneContact contact;

    InviteCallback(SMSSendReceiveMoneyActivity activity, PhoneContact contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        activity.showLoadingDialog(false);
        JSONArray ok = response.getJSONArray("ok");
        activity.runOnUiThread(new InviteSmsRunnable(activity, ok.getString(0), ok.getString(1)));
    }

    @Override
    public final void onError(String message, int code) {
        activity.showLoadingDialog(false);
        activity.postMessage(message, code);
    }

    @Override
    public final void onGameError(String message, int code, String command) {
        activity.showLoadingDialog(false);
        activity.showMessage(message);
    }
}
