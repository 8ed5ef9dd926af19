/*
 * Callback contract for channel events: a named text, a JSON array, an array update, or a parsed
 * server response.
 */
package com.ixnevan.net;

import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

public interface ChannelListener {
    void onText(String eventName, String result);

    void onArrayReceived(JSONArray result);

    void onArrayUpdate(JSONArray result) throws JSONException;

    void onResponse(ServerResponse result);
}
