/*
 * Handles the reply to an account-info request. On success it closes the loading dialog and shows
 * the first string of the "ok" array, with AccountInfoDoneCallback attached to that message. On
 * error it closes loading and posts the error with its code.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

final class AccountInfoResponseHandler implements ResponseCallback {
    AccountInfoResponseHandler(final AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final ServerResponse serverResponse) throws JSONException {
        // Read before the dialog is closed, so a reply without an "ok" array throws before either
        // UI call runs.
        final JSONArray jsonAr = serverResponse.getJSONArray("ok");
        activity.showLoadingDialog(false);
        activity.showMessageWithCallback(jsonAr.getString(0), new AccountInfoDoneCallback(this));
    }

    @Override
    public void onError(String message, int code) {
        activity.showLoadingDialog(false);
        activity.postMessage(message, code);
    }

    @Override
    public void onGameError(String message, int code, String command) {}

    final AccountInfoActivity activity;
}
