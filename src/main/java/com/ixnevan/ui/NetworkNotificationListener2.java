/*
 * Reacts to "NETWORK_NOTIFICATION" events by state code. Code -1 shows a reconnecting dialog. Code
 * 3 restores a table after reconnect. Code 2 shows the lost connection dialog on the UI thread.
 * Codes 0 and 4 log in again with saved credentials. Code 7 rebinds the shared ServerConnection to
 * this activity. Other categories and codes are ignored.
 */
package com.ixnevan.ui;

import com.ixnevan.games.GameActivity;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.api.service.NetworkListener;
import com.ixnevan.api.service.NotificationCenter;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;

final class NetworkNotificationListener2
        implements NetworkListener {
    final BaseActivity activity;

    NetworkNotificationListener2(BaseActivity ga) {
        this.activity = ga;
    }

    @Override
    public final void onNotification(String category, int stateCode, String content) {
        if (category.equals("NETWORK_NOTIFICATION")) {
            Logger.debug("BaseActivity", "Notif: " + getClass().toString() + " " + NotificationCenter.getName(stateCode));
            switch (stateCode) {
                case -1:
                    this.activity.showLoadingDialog(false);
                    BaseActivity.showNetworkDialog(this.activity, StringUtils.getString(this.activity, R.string.connection_reconnecting));
                    return;
                // Code 3 hides loading, re-registers the session listener and dismisses any
                // reconnect dialog, then reads content as two parts joined by "@@".
                case 3:
                    this.activity.showLoadingDialog(false);
                    this.activity.registerSessionListener();
                    Logger.debug("BaseActivity", "Notif 1: " + getClass().toString() + ", 3, " + this.activity.reconnectDialog);
                    if (this.activity.reconnectDialog != null) {
                        this.activity.reconnectDialog.dismiss();
                    }
                    try {
                        Logger.debug("BaseActivity", "Reconnect check message--------------: " + content);
                        // split drops trailing empty strings, so "@@" yields an empty array, which
                        // is then replaced by two empty strings. "a@@" yields ["a"], so reading
                        // params[1] throws; the exception is caught and printed.
                        String[] params = content.split("@@");
                        if (params.length == 0) {
                            params = new String[]{"", ""};
                        }
                        Logger.debug("BaseActivity", "Reconnect check message--------------: " + params[0] + ", " + params[1]);
                        // If either part is empty, only a GameActivity rejoins, as a viewer. If
                        // both parts are present, any activity rejoins to play.
                        if (params[0].length() <= 0 || params[1].length() <= 0) {
                            if ((this.activity instanceof GameActivity)) {
                                Logger.debug("BaseActivity", "Re-join to table to view--------------");
                                activity.onTableChanged(params[0], params[1], false);
                                return;
                            }
                        } else {
                            Logger.debug("BaseActivity", "Re-join to table to play--------------");
                            activity.onTableChanged(params[0], params[1], true);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    return;
                case 2:
                    // Dialog work for code 2 is handed to the UI thread through runOnUiThread.
                    this.activity.runOnUiThread(new ReconnectDialogTask(this));
                    return;
                case 0:
                    AccountApi.sendDeviceInfoSilently(this.activity.getApplicationContext());
                    BaseActivity.reloginSaved(this.activity);
                    return;
                case 4:
                    // Code 4 marks the network as not ready before showing the reconnecting
                    // loading message and logging in again.
                    AppConfig.networkReady = false;
                    this.activity.showLoading(StringUtils.getString(this.activity, R.string.connection_reconnecting), true);
                    BaseActivity.reloginSaved(this.activity);
                    return;
                case 7:
                    // Code 7 points the ServerConnection singleton at this activity and its
                    // application context.
                    ServerConnection.getInstance().setActivity(activity);
                    ServerConnection.getInstance().setContext(this.activity.getApplicationContext());
                    return;
                default:
                    return;
            }
        }
    }

}
