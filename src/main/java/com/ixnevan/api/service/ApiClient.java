package com.ixnevan.api.service;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.object.ShopItem;
import com.ixnevan.utils.GameException;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Requests of the lobby and the game tables (rooms, tables, open/join/leave, chat, gifts), of
 * friends and of uploads, sent through RequestSender4.
 */
public final class ApiClient extends RequestSender4 {

    /**
     * Declines a table invitation (NOTICE push): NOTICE type 1 [inviterId, tableId, ignoreMore],
     * where ignoreMore asks not to be invited again.
     */
    public static void sendReply(ResponseCallback callback, String inviterId, String tableId, boolean ignoreMore) {
        sendArray(callback, Commands.NOTICE, 1, inviterId, tableId, ignoreMore);
    }

    /**
     * Lists players for the friend list's invite mode: FRIEND_LIST type 1 [query, filter, limit],
     * filter 0 for the players online and 1 for the user's friends, at most limit of them. "ok" is
     * an array of friends {username, status, cash, avatar, game, table} (see games.data.Friend).
     */
    public static void requestFriends(ResponseCallback callback, String query, int filter, int limit) {
        sendArray(callback, Commands.FRIEND_LIST, 1, query, filter, limit);
    }

    /**
     * Invites a player to the user's table, at a seat position (-1 for any): NOTICE type 0
     * [username, position]. The invited player gets a NOTICE push; "ok"[0], when present, is a
     * message for the inviter.
     */
    public static void sendInvite(ResponseCallback callback, String username, int position) {
        sendArray(callback, Commands.NOTICE, 0, username, position);
    }

    /**
     * Asks to remove a player from the user's table (the dealer's right): TABLE_COMMAND type 20
     * [username]. A refusal comes back as an error; the table's pushes show the player leaving.
     */
    public static void sendKick(ResponseCallback callback, String username) {
        sendArray(callback, Commands.TABLE_COMMAND, 20, username);
    }

    /**
     * Asks for an upload address (GET_UPLOAD_AVATAR_URL type 4, empty list); the reply, code 4,
     * carries it in data.url.
     */
    public static void requestUploadUrl(ResponseCallback callback) throws JSONException {
        sendArray(callback, Commands.GET_UPLOAD_AVATAR_URL, 4);
    }

    /**
     * Hands in the link of an uploaded bank transfer receipt: USER type 12 [link]. The server
     * answers with a message to show (PURCHASE 12, "ok"[0]).
     */
    public static void sendUploadedLink(ResponseCallback callback, String link) throws JSONException {
        sendArray(callback, Commands.USER, 12, link);
    }

    /**
     * Enters a game's lobby at a bet level ("" for all): LOBBY_INFO type 0 [gameCode, blind]. The
     * tables come as SERVER_MESSAGE type 1 pushes {gameid, is_first_send, "<blind>": [[tableId,
     * label, [seated, capacity], locked], ...]}; the reply's "ok" is [gameCode, blind, [seated,
     * capacity], tableId], a table with a free seat, which play now opens.
     */
    public static void requestTables(ResponseCallback callback, String gameCode, String blind) throws JSONException {
        sendArray(callback, Commands.LOBBY_INFO, 0, gameCode, blind);
    }

    /**
     * The table list of a game: ROOM_LIST type 0 [gameCode]; "ok" is the rows, [id, occupied, ?,
     * bet, ?, locked, minBet] for the card games with fixed seats and XOCDIA, MAUBINH3, SICBO,
     * BAUCUA, [id, bet, minBet, [occupied, capacity]] for the others.
     */
    public static void requestRoomUpdate(ResponseCallback callback, String gameCode) throws JSONException {
        sendArray(callback, Commands.ROOM_LIST, 0, gameCode);
    }

    /**
     * Play now: ROOM_LIST type 1 [gameCode, username]; "ok" is [gameCode, blind, [seated,
     * capacity], tableId], the table picked for the player.
     */
    public static void requestRoomList(ResponseCallback callback, String gameCode, String username) throws JSONException {
        sendArray(callback, Commands.ROOM_LIST, 1, gameCode, username);
    }

    /**
     * The rules of a game: GAME_RULES type 0 [gameCode]; "ok" is [[[ruleId, title], ...]].
     */
    public static void loadGameRules(ResponseCallback callback, String gameCode) throws JSONException {
        sendArray(callback, Commands.GAME_RULES, 0, gameCode);
    }

    /**
     * Makes an uploaded picture the avatar: UPDATE_AVATAR type 3 [link]; the reply has "code",
     * "msg" and "data": {"avatar"}.
     */
    public static void updateAvatar(ResponseCallback callback, String link) throws JSONException {
        sendArray(callback, Commands.UPDATE_AVATAR, 3, link);
    }

    /**
     * Buys a shop item as a gift for other players: PURCHASE type 1 [itemId, [username, ...]];
     * "ok" is [chips left].
     */
    public static void sendShopItem(ShopItem item, String[] receivers, ResponseCallback callback) throws JSONException {
        JSONArray users = new JSONArray();
        for (String receiver : receivers) {
            users.put(receiver);
        }
        sendArray(callback, Commands.PURCHASE, 1, item.getItemId(), users);
    }

    /**
     * Opens a table to play, at a server seat (-1 for any): TABLE_COMMAND type 0 [gameCode,
     * tableId, position, joinType], joinType 1 when the table is opened again after a change of
     * table. "ok" is the table's snapshot (GameDataFactory's array for the game), with the player
     * seated.
     */
    public static void sendOpenTable(ResponseCallback callback, String gameCode, String tableId, int position, int joinType) {
        sendArray(callback, Commands.TABLE_COMMAND, 0, gameCode, tableId, position, joinType);
    }

    /**
     * Joins a table to watch it: TABLE_COMMAND type 1 [tableId]; "ok" is the table's snapshot.
     */
    public static void sendJoinTable(ResponseCallback callback, String tableId) throws JSONException {
        sendArray(callback, Commands.TABLE_COMMAND, 1, tableId);
    }

    /**
     * Leaves the table: TABLE_COMMAND type 2 [tableId]; "ok" is empty. A leave during the player's
     * hand may be refused with a message and done when the hand ends.
     */
    public static void sendLeaveTable(ResponseCallback callback, String tableId) throws JSONException {
        sendArray(callback, Commands.TABLE_COMMAND, 2, tableId);
    }

    /**
     * Stands up from the seat and keeps watching: TABLE_COMMAND type 3 []; "ok" is the table's
     * snapshot.
     */
    public static void sendStandUp(ResponseCallback callback) throws JSONException {
        sendArray(callback, Commands.TABLE_COMMAND, 3);
    }

    /**
     * Locks or opens the user's table to newcomers (the dealer's right): TABLE_COMMAND type 4
     * [tableId, lock]. The table's status push (TABLE_COMMAND [open, ...]) follows.
     */
    public static void sendLockTable(ResponseCallback callback, String tableId, boolean lock) throws JSONException {
        sendArray(callback, Commands.TABLE_COMMAND, 4, tableId, lock);
    }

    /**
     * Says a line (or an emoticon code) at the user's table: MESSAGE type 1 [text]. The table gets
     * it as a MESSAGE push [sender, text]. Blank text is not sent.
     */
    public static void sendChat(ResponseCallback callback, String text) throws GameException, JSONException {
        if (text == null || text.trim().length() == 0) {
            throw new GameException("empty chat message");
        }
        sendArray(callback, Commands.MESSAGE, 1, text);
    }

    /**
     * Asks for the round being played at the user's table (Tien Len, Xam): GAME_COMMAND type 9
     * []; "ok" describes the round as the game's callback reads it (Tien Len: [turn, ownCards,
     * seats]), refused when no round is being played.
     */
    public static void request(ResponseCallback callback) throws JSONException {
        sendRequest(toEncodedBytes("[]"), Commands.GAME_COMMAND, 9, callback);
    }

    /**
     * Asks for the Phom round being played at the user's table: PHOM_STATE type 4 []; the reply
     * (PHOM_STATE 4) "ok" is [turnPlayer, deckCount, seats], refused when no round is played.
     */
    public static void send(ResponseCallback callback) throws JSONException {
        sendRequest(toEncodedBytes("[]"), Commands.PHOM_STATE, 4, callback);
    }

    /** Sends the values, in order, as a JSON array with the command and type. */
    private static void sendArray(ResponseCallback callback, byte[] command, int type, Object... values) {
        JSONArray payload = new JSONArray();
        for (Object value : values) {
            payload.put(value);
        }
        sendRequest(toEncodedBytes(payload.toString()), command, type, callback);
    }
}
