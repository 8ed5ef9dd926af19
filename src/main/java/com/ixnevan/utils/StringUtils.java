package com.ixnevan.utils;

import android.content.Context;
import android.content.res.Configuration;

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
}
