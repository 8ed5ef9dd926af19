package com.ixnevan.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in game server for local runs and tests: one request as the client sent it (command,
 * type, sender id and JSON text), with the reply shapes the client's dispatcher reads.
 */
public final class Request {
    public final Connection connection;
    public final byte[] command;
    public final byte type;
    public final int senderId;
    public final byte crypto;
    public final String text;

    Request(Connection connection, byte[] command, byte type, int senderId, byte crypto, String text) {
        this.connection = connection;
        this.command = command;
        this.type = type;
        this.senderId = senderId;
        this.crypto = crypto;
        this.text = text;
    }

    /** The body as a JSON array; an empty body reads as []. */
    public JSONArray args() throws JSONException {
        return new JSONArray(text.trim().length() == 0 ? "[]" : text);
    }

    /** The body as a JSON object. */
    public JSONObject object() throws JSONException {
        return new JSONObject(text);
    }

    public String arg(int index) throws JSONException {
        return args().optString(index, "");
    }

    /** The logged-in account of this connection; refused when there is none. */
    public Accounts.Account account() throws Refused {
        Accounts.Account account = connection.account;
        if (account == null) throw new Refused(2, connection.text("Bạn chưa đăng nhập", "You are not logged in"));
        return account;
    }

    @Override
    public String toString() {
        return new String(command) + " " + type + " " + text;
    }

    /** {"ok": value}: read by the handlers as the result. */
    public static JSONObject ok(Object value) throws JSONException {
        return new JSONObject().put("ok", value);
    }

    /** {"data": value}: the form the social login callback reads. */
    public static JSONObject data(Object value) throws JSONException {
        return new JSONObject().put("data", value);
    }

    /**
     * An error reply. The client reads "error_code" on both of its dispatch paths (the direct one
     * has no "code" branch) and "code" on the queued one, so both are set.
     */
    public static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("error_code", code).put("code", code).put("msg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Thrown by a handler to answer with an error reply. */
    public static final class Refused extends Exception {
        private static final long serialVersionUID = 1L;
        public final int code;

        public Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
