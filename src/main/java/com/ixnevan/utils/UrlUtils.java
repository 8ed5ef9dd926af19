package com.ixnevan.utils;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Text that the app stores in its preferences (server lists, locations) is kept encoded: encode
 * and decode are a pair. Text that decode cannot read comes back empty.
 */
public final class UrlUtils {

    private static final byte[] KEY = "ixnevan".getBytes(StandardCharsets.US_ASCII);
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Preference holding the web base (scheme, host and port) the app's service URLs go to. */
    public static final String PREF_WEB_BASE = "PREF_WEB_BASE";

    private UrlUtils() {
    }

    /**
     * Points a service URL of the app at the web base set in PREF_WEB_BASE, e.g.
     * "http://127.0.0.1:8080": scheme, host and port are replaced, path and query stay. Without
     * that setting, or for a URL that is not http(s), the URL is used as given.
     */
    public static String buildUrl(Context context, String url) {
        String base = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_WEB_BASE, "");
        if (base.length() == 0 || url == null || !url.startsWith("http")) return url;
        Uri baseUri = Uri.parse(base);
        String built = Uri.parse(url).buildUpon().scheme(baseUri.getScheme())
                .encodedAuthority(baseUri.getEncodedAuthority()).build().toString();
        // An empty query ("...php?", which callers append parameters to) is kept.
        return url.endsWith("?") && !built.endsWith("?") ? built + "?" : built;
    }

    public static String encode(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            int b = (bytes[i] ^ KEY[i % KEY.length]) & 0xff;
            out.append(HEX[b >> 4]).append(HEX[b & 0xf]);
        }
        return out.toString();
    }

    public static String decode(String text) {
        if (text == null || text.length() % 2 != 0) return "";
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(text.charAt(2 * i), 16);
            int low = Character.digit(text.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) return "";
            bytes[i] = (byte) (((high << 4) | low) ^ KEY[i % KEY.length]);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The server-info reply carries its content under "data"; null when there is none. */
    public static String extractPayload(JSONObject message) {
        Object data = message.opt("data");
        return data == null || data == JSONObject.NULL ? null : data.toString();
    }
}
