/*
 * Builds profile and contact payloads and sends them through the inherited sendRequest. There is
 * no Context, so a reconnect uses whatever context the connection already holds. Methods without a
 * throws clause swallow JSONException, and in that case the callback is never called.
 */
package com.ixnevan.api.service;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.object.Contact;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class ProfileApi extends RequestSender4 {
    public static void sendEmptyRequest(ResponseCallback callback) {
        // Uses the literal "[]" rather than null. The bytes sent are the same, with command USER
        // and type 0.
        sendRequest(toEncodedBytes("[]"), Commands.USER, 0, callback);
    }

    public static void sendSingleString(ResponseCallback callback, String value) {
        try {
            JSONStringer stringer = new JSONStringer();
            stringer.array().value(value).endArray();
            sendRequest(toEncodedBytes(stringer.toString()), Commands.PROFILE, 0, callback);
        } catch (JSONException e) {
        }
    }

    /**
     * The nine fields are sent positionally with command PROFILE and type 1. Only sixthField is a
     * JSON number; for example (..., 3, ...) puts 3 unquoted at index 5.
     */
    public static void sendInfoFields(
            ResponseCallback callback,
            String firstField,
            String secondField,
            String thirdField,
            String fourthField,
            String fifthField,
            int sixthField,
            String seventhField,
            String eighthField,
            String ninthField) {
        try {
            JSONStringer stringer = new JSONStringer();
            stringer.array();
            stringer.value(firstField);
            stringer.value(secondField);
            stringer.value(thirdField);
            stringer.value(fourthField);
            stringer.value(fifthField);
            stringer.value(sixthField);
            stringer.value(seventhField);
            stringer.value(eighthField);
            stringer.value(ninthField);
            stringer.endArray();
            sendRequest(toEncodedBytes(stringer.toString()), Commands.PROFILE, 1, callback);
        } catch (JSONException e) {
        }
    }

    public static void sendJsonArray(ResponseCallback callback, JSONArray jsonArray) {
        // The caller's array is serialized as it is and sent with command CONTACTS and type 15.
        sendRequest(toEncodedBytes(jsonArray.toString()), Commands.CONTACTS, 15, callback);
    }

    public static void sendProfiles(ResponseCallback callback, Contact[] profiles) throws JSONException {
        // Produces {"myprofile":{"phone":""},"fprofile":[...]}, with one entry per contact built
        // by getJson in array order, sent with command CONTACTS and type 1. An empty array sends
        // "fprofile":[].
        JSONObject rootJson = new JSONObject();

        JSONObject myProfileJson = new JSONObject();
        myProfileJson.put("phone", "");
        rootJson.put("myprofile", myProfileJson);

        JSONArray profileArray = new JSONArray();
        for (int index = 0; index < profiles.length; index++) {
            JSONObject profileJson = profiles[index].getJson();
            profileArray.put(index, profileJson);
        }
        rootJson.put("fprofile", profileArray);

        sendRequest(toEncodedBytes(rootJson.toString()), Commands.CONTACTS, 1, callback);
    }
}
