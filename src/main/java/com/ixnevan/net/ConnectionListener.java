/*
 * Callback contract for a connection's traffic: error and normal server responses, failure and
 * success outcomes, and three kinds of incoming JSON array.
 */
package com.ixnevan.net;

import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

public interface ConnectionListener {
    /**
     * The methods that declare JSONException let implementations parse payloads without catching
     * it themselves.
     */
    void onErrorResponse(BinaryMessage m) throws JSONException;

    void onServerResponse(ServerResponse result) throws JSONException;

    void onFailure(final String message, final int code);

    void onSuccess(ServerResponse result);

    void onResponse(ServerResponse response);

    void onArrayPush(JSONArray result) throws JSONException;

    void onArrayAck(JSONArray result) throws JSONException;

    void onArrayData(JSONArray result) throws JSONException;
}
