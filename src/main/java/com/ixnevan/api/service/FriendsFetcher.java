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

    /**
     * Fetches the user's friends: FRIEND_LIST type 0 []. "ok" is an array of friends {username,
     * status (-1 offline, 0 online, 1 playing), cash, avatar, game, table}; changes come later as
     * FRIEND_LIST_UPDATE pushes with "ok" in the same form.
     */
    public static void fetch(ResponseCallback callback) {
        sendRequest(toEncodedBytes("[]"), Commands.FRIEND_LIST, 0, callback);
    }

    /**
     * Asks to add a player to the user's friends: FRIEND_LIST type 2 [username]. "ok"[0], when
     * present, is a message for the user.
     */
    public static void addFriend(ResponseCallback callback, String username) {
        JSONArray payload = new JSONArray();
        payload.put(username);
        sendRequest(toEncodedBytes(payload.toString()), Commands.FRIEND_LIST, 2, callback);
    }
}
