package com.ixnevan.utils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The app's log: every call goes to android.util.Log under the given tag.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void log(String tag, String message, Throwable e) {
        Log.i(tag, String.valueOf(message), e);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message, Throwable e) {
        Log.d(tag, String.valueOf(message), e);
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, String.valueOf(message), e);
    }

    /** An intent's action, data and extras as one line, for the log. */
    public static String describeIntent(Intent intent) {
        if (intent == null) {
            return "Intent: null";
        }
        StringBuilder builder = new StringBuilder("Intent: ").append(intent.toString());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                builder.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        return builder.toString();
    }

    public static String getStackTrace(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
