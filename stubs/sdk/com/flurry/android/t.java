// Stand-in for the Flurry analytics SDK agent (com.flurry.android.t): session start and end, the
// two settings calls made around the start (b, c), and event logging. It records nothing and
// sends nothing.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class t {
    private t() {
    }

    /** Setting applied before a session starts; the stand-in has nothing to set. */
    public static void b() {
    }

    /** Setting applied after a session starts; the stand-in has nothing to set. */
    public static void c() {
    }

    /** Starts an analytics session for context under the app's key; nothing is recorded. */
    public static void a(Context context, String apiKey) {
    }

    /** Ends the analytics session for context. */
    public static void a(Context context) {
    }

    /** Logs an event with its parameters; the stand-in drops it. */
    public static void a(String eventId, Map<String, String> parameters) {
    }

    /** Hands the agent's pending reports to the sender (ee); the stand-in has none. */
    static void access$2600(t agent) {
    }
}
