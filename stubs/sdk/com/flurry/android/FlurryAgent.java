// Stand-in for the Flurry analytics SDK's FlurryAgent: the public names of the agent t's calls.
// Like t, it records nothing and sends nothing.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static void b() {
        t.b();
    }

    public static void c() {
        t.c();
    }

    public static void onStartSession(Context context, String apiKey) {
        t.a(context, apiKey);
    }

    public static void onEndSession(Context context) {
        t.a(context);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        t.a(eventId, parameters);
    }
}
