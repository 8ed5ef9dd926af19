/*
 * Handles the reply that creates a demo account. Entries 0 and 1 of the ok array become the
 * account id and password. A login handler of type demo receives them, registration info is sent,
 * and a referral is posted on a separate thread. A transport error shows an account-creation
 * message and stops progress.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.us.login.LoginHandler;

import org.json.JSONArray;
import org.json.JSONException;

final class DemoLoginListener implements ResponseCallback {
    final LoginActivity activity;
    DemoLoginListener(LoginActivity act) {
        this.activity = act;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        JSONArray ok = response.getJSONArray("ok");

        try {
            String accountId = ok.getString(0);
            String password = ok.getString(1);
            LoginHandler handler = new LoginHandler(activity);
            handler.setCredentials(accountId, password, activity.app, "demo");
            AccountApi.sendRegistrationInfo(handler, accountId, password, activity.getApplicationContext());
            new RegisterThread(this, accountId).start();
            return;
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public final void onError(String message, int code) {
        activity.showMessage(activity.getString(R.string.login_auto_creat_acc_error));
        activity.setProgress(false);
    }

    @Override
    public final void onGameError(String message, int code, String detail) {
    }
}
