package com.ixnevan.api.service;

import com.ixnevan.net.ResponseCallback;
import org.json.JSONArray;

/**
 * Requests of the friend list: fetching friends and answering invitations.
 */
public final class FriendsFetcher extends RequestSender4 {

    /**
     * Answers a CONFIRM_REQUEST push [userName, token, message]: CONFIRM_REQUEST type 0
     * [userName, token, answer], answer 1 to accept and 0 to refuse.
     */
    public static void sendReply(ResponseCallback callback, String userName, String token, int answer) {
        JSONArray payload = new JSONArray();
        payload.put(userName);
        payload.put(token);
        payload.put(answer);
        sendRequest(toEncodedBytes(payload.toString()), Commands.CONFIRM_REQUEST, 0, callback);
    }
}
