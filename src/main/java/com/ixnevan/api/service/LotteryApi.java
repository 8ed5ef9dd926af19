/*
 * Sends two path requests through sendPathRequest with no protocol. Both carry the language that
 * sendPathRequest adds. A JSONException is printed, nothing is sent, and the callback is not
 * called.
 */
package com.ixnevan.api.service;

import com.ixnevan.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class LotteryApi extends AccountApi {
    public static void requestCheckTime(int areaId, ResponseCallback callback) {
        try {
            JSONObject json = new JSONObject();
            // The area id goes into the query as a JSON number under id_area, next to language.
            json.put("id_area", areaId);
            sendPathRequest("/apis/xoso/checktime", json, null, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void requestTodayInfo(ResponseCallback callback) {
        try {
            sendPathRequest("/apis/xoso/getinfotoday", null, null, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
