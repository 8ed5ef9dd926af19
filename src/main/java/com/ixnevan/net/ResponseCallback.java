package com.ixnevan.net;

import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

/**
 * Receives the reply to one request. ServerConnection keys the waiting request by the callback's
 * hashCode, which is also the packet's sender id.
 */
public interface ResponseCallback {

    void onSuccess(ServerResponse response) throws JSONException;

    void onError(String message, int code);

    void onGameError(String message, int code, String gameId);
}
