/*
 * Fetches the lottery result for one area and date on a background thread. It reads the whole
 * response body, parses it as JSON and hands it to the activity. The loading state is cleared
 * whether the fetch succeeds or fails.
 */
package com.ixnevan.ui;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

import com.ixnevan.utils.Logger;
import com.ixnevan.utils.UrlUtils;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

final class ResultFetchThread extends Thread {
    final LocationDenyActivity activity;
    final int areaId;
    final long date;

    ResultFetchThread(LocationDenyActivity act, int area, long d) {
        this.activity = act;
        this.areaId = area;
        this.date = d;
    }

    @Override
    public final void run() {
        try {
            String url = UrlUtils.buildUrl(activity.getApplicationContext(), "http://lottery.example/apis/xoso/getresult?id_area=" + areaId);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The date arrives in milliseconds and is sent in whole seconds, so 86400000 becomes
            // 86400.
            url = url + "&date=" + date / 1000L;
            Logger.debug("LocationDenyActivity", "url : " + url);
            URLConnection connection = new URL(url).openConnection();
            InputStream inputStream = connection.getInputStream();
            BufferedInputStream bufferedStream = new BufferedInputStream(inputStream);
            ByteArrayBuffer buffer = new ByteArrayBuffer(50);

            int i;
            try {
                // Bytes are read one at a time into a growing buffer, and the stream is closed
                // even if a read fails.
                while ((i = bufferedStream.read()) != -1) {
                    buffer.append((byte) i);
                }
            } finally {
                bufferedStream.close();
            }
            // The body is decoded with the platform default charset.
            String body = new String(buffer.toByteArray());
            Logger.info("LocationDenyActivity", "Res: " + body);
            activity.parseResponse(new JSONObject(body));
            activity.setLoading(false);
        } catch (Exception e) {
            Logger.debug("LocationDenyActivity", e.getMessage(), e);
            activity.setLoading(false);
        }
    }
}
