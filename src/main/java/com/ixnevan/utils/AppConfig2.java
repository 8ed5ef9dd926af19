package com.ixnevan.utils;

/**
 * The language the client shows and sends with its requests ("vi" or "en").
 */
public final class AppConfig2 {

    private AppConfig2() {
    }

    public static final String defaultLanguage = "vi";

    public static String language = defaultLanguage;
}
