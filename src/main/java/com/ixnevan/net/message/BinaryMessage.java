package com.ixnevan.net.message;

import com.ixnevan.net.Packet;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.UnsupportedEncodingException;

/**
 * A packet whose body is a JSON array, read by index; the constructor throws for any other body.
 */
public class BinaryMessage extends Message2 {
    public final JSONArray data;

    public BinaryMessage(Packet packet) throws JSONException, UnsupportedEncodingException {
        super(packet);
        this.data = new JSONArray(bodyText(packet, "[]"));
    }

    public final Object get(int index) throws JSONException {
        return data.get(index);
    }

    public final boolean isNull(int index) {
        return data.isNull(index);
    }

    public final String getString(int index) throws JSONException {
        return data.getString(index);
    }

    public final int getInt(int index) throws JSONException {
        return data.getInt(index);
    }

    public final long getLong(int index) throws JSONException {
        return data.getLong(index);
    }

    public final boolean getBoolean(int index) throws JSONException {
        return data.getBoolean(index);
    }

    public final JSONArray getJSONArray(int index) throws JSONException {
        return data.getJSONArray(index);
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
