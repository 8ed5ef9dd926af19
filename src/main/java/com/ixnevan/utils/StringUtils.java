package com.ixnevan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Environment;

import com.facebook.Session;
import com.ixnevan.ui.MyApplication;
import com.ixnevan.ui.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;

/**
 * Text helpers: command comparison and strings in the language the user picked.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Whether two command codes hold the same bytes. */
    public static boolean isEqual(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    /**
     * True when an app with this package name is installed on the device.
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        if (packageName == null || packageName.length() == 0) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Shows a string resource, in the app's language, as a short toast (on the UI thread). */
    public static void showToast(Context context, int resId) {
        android.widget.Toast.makeText(context, getString(context, resId), android.widget.Toast.LENGTH_SHORT).show();
    }

    /** The string resource in the app's language ({@link AppConfig2#language}). */
    public static String getString(Context context, int resId) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(AppConfig2.language));
        return context.createConfigurationContext(configuration).getString(resId);
    }

    /**
     * The string resource that the text names ("@string/name" or a bare resource name), in the
     * app's language; any other text comes back as it is.
     */
    public static String resolveString(Context context, String text) {
        if (text == null) {
            return null;
        }
        String name = text.startsWith("@string/") ? text.substring("@string/".length()) : text;
        if (!name.matches("[a-z][a-z0-9_]*")) {
            return text;
        }
        int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return resId != 0 ? getString(context, resId) : text;
    }

    /**
     * An announcement's text as the web service sends it (HTML, line breaks as &lt;br/&gt;) made
     * plain text to show; a text that names a string resource is that resource.
     */
    public static String decodeContent(Context context, String content) {
        if (content == null) {
            return "";
        }
        return android.text.Html.fromHtml(resolveString(context, content)).toString().trim();
    }

    /**
     * The parts that are not empty, joined with '/': a build's label such as
     * "folder/channel/app/label". Never empty while the first parts are set.
     */
    public static String buildPath(String... parts) {
        StringBuilder path = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.trim().length() == 0) {
                continue;
            }
            if (path.length() > 0) {
                path.append('/');
            }
            path.append(part.trim());
        }
        return path.toString();
    }

    /**
     * A code kept on the device's storage at folder/channel/name (first line), else the fallback
     * read from the app's own resources.
     */
    public static String readStoredCode(String folder, String channel, String name, String fallback) {
        File file = new File(Environment.getExternalStorageDirectory(), buildPath(folder, channel, name));
        if (file.isFile()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                try {
                    String line = reader.readLine();
                    if (line != null && line.trim().length() > 0) {
                        return line.trim();
                    }
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                Logger.debug("StringUtils", "readStoredCode " + file + ": " + e.getMessage());
            }
        }
        return fallback == null ? "" : fallback.trim();
    }

    /**
     * Asks an ip2location service whether this device's address is in the served area; the reply
     * text ("1" for yes) comes back trimmed. Blocks: call it off the main thread.
     */
    public static String checkLocation(Context context, String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(UrlUtils.buildUrl(context, url)).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setUseCaches(false);
        try {
            return new String(HttpClient.readAll(conn.getInputStream()), "UTF-8").trim();
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Opens a Facebook session with the app's read permissions, unless one is open already; the
     * callback hears its state changes. The session is kept on the application.
     */
    public static void openFacebookSession(Activity activity, MyApplication app, Session.StatusCallback callback) {
        Session session = Session.getActiveSession();
        if (session == null || !session.isOpened()) {
            session = new Session.Builder(activity).setApplicationId(activity.getString(R.string.facebook_id)).build();
            Session.setActiveSession(session);
            session.openForRead(new Session.OpenRequest(activity)
                    .setPermissions(MyApplication.facebookPermissions).setCallback(callback));
        }
        app.facebookSession = session;
    }

    /**
     * Makes sure a Facebook session is the active one before a screen uses it: when there is none,
     * a new session for the app id is set active (not opened; the screen opens it when needed).
     */
    public static void prepareSession(Context context) {
        if (Session.getActiveSession() == null) {
            Session.setActiveSession(new Session.Builder(context)
                    .setApplicationId(context.getString(R.string.facebook_id)).build());
        }
    }
}
