/*
 * Handles server pushes before login. A logout array packet with code -1 clears the saved password
 * and session, sets the account type to "demo", and posts a dialog that leads to the login home
 * screen. Object packets either apply update notifications, save server config, or switch VIP mode
 * from profile data.
 */
package com.ixnevan.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixnevan.net.PacketHandler;
import com.ixnevan.api.service.Commands;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginNotificationListener
        implements PacketHandler {
    final BaseActivityBeforeLogin activity;

    LoginNotificationListener(BaseActivityBeforeLogin ba) {
        this.activity = ba;
    }

    @Override
    public final void onArrayPacket(byte[] command, int resultCode, JSONArray response) {
        // Update notifications that arrive as an array are only logged; the object form is handled
        // in onObjectPacket.
        if (StringUtils.isEqual(command, Commands.UPDATE_NOTIFICATION)) {
            Logger.info("BaseActivityBeforeLogin", "doUDT0updateNotife on processHandlerPush");
            return;
        }
        // Only result code -1 triggers the reset; logout packets with any other code are ignored.
        if ((StringUtils.isEqual(command, Commands.LOGOUT)) && (resultCode == -1)) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(this.activity.getString(R.string.pref_saved_password_key), "");
            activity.app.setSession("");
            editor.putString(this.activity.getString(R.string.pref_session), "");
            editor.putString(this.activity.getString(R.string.pref_saved_acc_type), "demo");
            editor.commit();
            // DelayedLogoutRunnable shows element 0 of this array as the dialog message.
            this.activity.handler.post(new DelayedLogoutRunnable(this, response));
        }
    }

    @Override
    public final void onObjectPacket(byte[] command, int resultCode, JSONObject response) {
        try {
            if (StringUtils.isEqual(command, Commands.UPDATE_NOTIFICATION)) {
                // Code 0 carries update info and code 5 server config; other codes for this
                // command are dropped.
                if (resultCode == 0) {
                    this.activity.handleUpdateNotification(response);
                } else if (resultCode == 5) {
                    BaseActivityBeforeLogin.saveServerConfig(this.activity, response);
                }
                return;
            }

            if ((StringUtils.isEqual(command, Commands.PROFILE)) &&
                    (resultCode == 0)) {
                // A missing "isvip" key throws a JSONException, which is caught and printed, so
                // the mode stays unchanged.
                this.activity.applyMode(response.getInt("isvip"));
            }
            return;
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }


}
