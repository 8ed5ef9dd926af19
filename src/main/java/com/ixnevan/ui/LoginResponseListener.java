/*
 * Handles the server reply for a facebook account. Both error paths stop progress and show the
 * message, and on success data.userid and data.password are read.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponseListener implements ResponseCallback {
    final LoginActivity activity;

    LoginResponseListener(LoginActivity act) {
        this.activity = act;
    }

    @Override
    public final void onGameError(String message, int code, String redirect) {
        activity.setProgress(false);
        activity.showMessage(message);
    }

    @Override
    public final void onError(String message, int code) {
        activity.setProgress(false);
        activity.showMessage(message);
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        String userId = data.getString("userid");
        String password = data.getString("password");
        // The login that uses these credentials is handed to the UI thread instead of running
        // inside this callback.
        activity.runOnUiThread(new FacebookLoginRunnable(this, userId, password));
    }
}
