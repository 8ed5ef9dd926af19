package com.ixnevan.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP requests of the app (texts, lists and forms from the web services), run off the main
 * thread; the answer goes to a DownloadCallback.
 */
public final class HttpClient {

    private HttpClient() {
    }

    /**
     * GETs the URL on a new thread. A reply with status 200 hands its whole body to the callback;
     * any other status or an I/O error calls onRequestError.
     */
    public static void get(final String url, final DownloadCallback callback) {
        new Thread() {
            @Override
            public void run() {
                byte[] body;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    conn.setUseCaches(false);
                    try {
                        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            throw new IOException("HTTP " + conn.getResponseCode());
                        }
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        in.close();
                        body = out.toByteArray();
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    Logger.debug("HttpClient", "get " + url + ": " + e.getMessage());
                    callback.onRequestError();
                    return;
                }
                callback.onResponse(body);
            }
        }.start();
    }
}
