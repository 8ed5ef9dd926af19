/*
 * Callback for a login request. setCredentials must be called before the reply arrives, because it
 * supplies the username, password, application object and account type that onSuccess stores. On
 * success, the session and user go into the application and the account is saved in default shared
 * preferences. The home screen is then opened on the UI thread and push registration starts. On
 * error, a demo account re-registers the device, while any other type shows the login error
 * dialog.
 */
package com.ixnevan.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.SyncRecord;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.notification.GcmRegistry;

import org.json.JSONArray;
import org.json.JSONException;

public final class LoginResultListener implements ResponseCallback {
    final LoginActivity activity;
    MyApplication app;

    BaseActivityBeforeLogin hostActivity;
    String accountType;
    private String username = "";
    private String password = "";

    public LoginResultListener(LoginActivity act, BaseActivityBeforeLogin host) {
        this.activity = act;
        // The account type stays ibet until setCredentials replaces it.
        this.accountType = "ibet";
        this.hostActivity = host;
    }

    public final String getStringRes(int resId) {
        return hostActivity.getString(resId);
    }

    @Override
    public final void onError(String message, int code) {
        if (!accountType.equals("demo")) {
            hostActivity.runOnUiThread(new LoginErrorRunnable(this));
        } else {
            activity.registerDevice();
        }
    }

    @Override
    public final void onGameError(String message, int code, String detail) {
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        // The ok array is read by position. Index 0 is the session, 1 and 2 go into the user
        // record with the username, and 3 is the mark id.
        JSONArray result = response.getJSONArray("ok");
        app.setSession(result.getString(0));
        app.setUser(new SyncRecord(username, result.getLong(1), result.getString(2)));
        app.setMarkId(result.getString(3));
        app.setSavedPassword(password);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(hostActivity);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(getStringRes(R.string.pref_saved_acc_type), accountType);
        editor.putString(getStringRes(R.string.pref_saved_username_key), username);
        editor.putString(getStringRes(R.string.pref_saved_password_key), password);
        Logger.debug("LoginActivity", "LoginInnerListener =  username : " + username);
        editor.commit();
        hostActivity.runOnUiThread(new HomeStartRunnable(this));
        GcmRegistry.register(hostActivity);
    }

    public final void setCredentials(String username, String password, MyApplication application, String type) {
        this.username = username;
        this.password = password;
        this.app = application;
        this.accountType = type;
    }
}
