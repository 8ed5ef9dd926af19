package com.ixnevan.net.message;

import com.ixnevan.net.Packet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * A packet whose body is a JSON object: a reply ({@code ok}, {@code error_code}, {@code code},
 * {@code msg}, ...) or an object push.
 */
public class ServerResponse extends Message2 {
    public final JSONObject data;

    public ServerResponse(Packet packet) throws JSONException, UnsupportedEncodingException {
        super(packet);
        this.data = new JSONObject(bodyText(packet, "{}"));
    }

    public final boolean has(String key) {
        return data.has(key);
    }

    public final Object get(String key) throws JSONException {
        return data.get(key);
    }

    public final String getString(String key) throws JSONException {
        return data.getString(key);
    }

    public final int getInt(String key) throws JSONException {
        return data.getInt(key);
    }

    public final long getLong(String key) throws JSONException {
        return data.getLong(key);
    }

    public final boolean getBoolean(String key) throws JSONException {
        return data.getBoolean(key);
    }

    public final JSONArray getJSONArray(String key) throws JSONException {
        return data.getJSONArray(key);
    }

    public final JSONObject getJSONObject(String key) throws JSONException {
        return data.getJSONObject(key);
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
