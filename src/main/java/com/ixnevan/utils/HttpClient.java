package com.ixnevan.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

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
        request(false, url, null, callback);
    }

    /**
     * POSTs a form body (see encodeParams) to the URL on a new thread; the reply goes to the
     * callback as for get.
     */
    public static void post(final String url, final String form, final DownloadCallback callback) {
        request(true, url, form, callback);
    }

    /** get, or post (the form sent first), on a new thread. */
    private static void request(final boolean post, final String url, final String form, final DownloadCallback callback) {
        new Thread() {
            @Override
            public void run() {
                byte[] body;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    conn.setUseCaches(false);
                    if (post) {
                        conn.setDoOutput(true);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    }
                    try {
                        if (post) {
                            OutputStream out = conn.getOutputStream();
                            out.write(form.getBytes("UTF-8"));
                            out.close();
                        }
                        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            throw new IOException("HTTP " + conn.getResponseCode());
                        }
                        body = readAll(conn.getInputStream());
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    Logger.debug("HttpClient", (post ? "post " : "get ") + url + ": " + e.getMessage());
                    callback.onRequestError();
                    return;
                }
                callback.onResponse(body);
            }
        }.start();
    }

    /** The whole of a stream's bytes; the stream is closed once read to its end. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        in.close();
        return bytes.toByteArray();
    }

    /** The pairs as a URL-encoded form body, "name=value&name=value", in UTF-8. */
    public static String encodeParams(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : params) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        return form.toString();
    }
}
