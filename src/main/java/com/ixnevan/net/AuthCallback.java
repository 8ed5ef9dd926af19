/*
 * Handles the reply to the session login that NetworkNotifyListener sends. On success it stores
 * the user id from index 0 of the "ok" array, clears the connection's lost-session flag and posts
 * notification 3 with a login token. On error it empties the session, sets the flag and posts
 * notification 4.
 */
package com.ixnevan.net;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.NotificationCenter;

import org.json.JSONArray;
import org.json.JSONException;

final class AuthCallback implements ResponseCallback {
    final NetworkNotifyListener parent;

    AuthCallback(final NetworkNotifyListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(ServerResponse result) throws JSONException {
        final JSONArray jsonArray = result.getJSONArray("ok");
        parent.connection.application.setUserId(jsonArray.getLong(0));

        // The token is the strings at indexes 2 and 5 joined by "@@". If either index is JSON
        // null, the token falls back to just "@@".
        String loginToken = jsonArray.getString(2) + "@@" + jsonArray.getString(5);
        if (jsonArray.isNull(2) || jsonArray.isNull(5)) loginToken = "@@";

        parent.connection.sessionLost = false;
        NotificationCenter.getInstance().post("NETWORK_NOTIFICATION", 3, loginToken);
    }

    @Override
    public final void onError(final String message, final int code) {
        parent.connection.application.setSession("");
        parent.connection.sessionLost = true;
        NotificationCenter.getInstance().post("NETWORK_NOTIFICATION", 4, "");
    }

    @Override
    public final void onGameError(String messageType, int error, String result) {

    }
}
