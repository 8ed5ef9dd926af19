/*
 * Passes the data.content array of a successful reply to the activity's day parser. Transport and
 * game errors are ignored, and a reply without that array makes onSuccess throw JSONException.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

final class ResultArrayListener implements ResponseCallback {
    final LocationDenyActivity activity;

    ResultArrayListener(LocationDenyActivity act) {
        this.activity = act;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        JSONArray content = response.getJSONObject("data").getJSONArray("content");
        activity.parseDays(content);
    }

    @Override
    public final void onError(String message, int code) {
    }

    @Override
    public final void onGameError(String message, int code, String detail) {
    }
}
