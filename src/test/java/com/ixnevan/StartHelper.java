package com.ixnevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixnevan.api.service.NotificationCenter;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.server.GameServer;
import com.ixnevan.utils.UrlUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app against the in-process stand-in game server: points the connection settings at it,
 * idles the main looper while the app's network threads work, and follows the screens it starts.
 */
public final class StartHelper {

    /** The screens next() started, destroyed by disconnect() so that they hear no later test's pushes. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private StartHelper() {
    }

    /** A stand-in server on free loopback ports, with the app's settings pointed at it. */
    public static GameServer startServer() throws IOException {
        GameServer server = new GameServer().start();
        pointAt(server);
        return server;
    }

    public static void pointAt(GameServer server) {
        setDeviceId();
        prefs().edit()
                .putString("PREF_HOST", "127.0.0.1")
                .putInt("PREF_PORT", server.getPort())
                .putString(UrlUtils.PREF_WEB_BASE, "http://127.0.0.1:" + server.getHttpPort())
                .commit();
    }

    /** A device has an id; the host's emulated one has none until it is set. */
    public static void setDeviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e7a1c2b9d3f4a60");
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Idles the main looper until the condition holds, at most timeoutMs; returns the condition. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return condition.getAsBoolean();
            }
        }
    }

    /** The next Activity that from started, created and resumed, or null when it started none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Follows the screens from started on until one of the given type is up, at most timeoutMs. */
    public static <T extends Activity> T waitFor(Activity start, Class<T> type, long timeoutMs) {
        final Activity[] current = {start};
        idleUntil(() -> {
            if (type.isInstance(current[0])) return true;
            Activity n = next(current[0]);
            if (n != null) current[0] = n;
            return type.isInstance(current[0]);
        }, timeoutMs);
        return type.isInstance(current[0]) ? type.cast(current[0]) : null;
    }

    /** The texts of the visible TextViews of the activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow());
    }

    public static List<String> visibleTexts(Dialog dialog) {
        return visibleTexts(dialog.getWindow());
    }

    private static List<String> visibleTexts(Window window) {
        List<String> texts = new ArrayList<String>();
        collectTexts(window.getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (text.length() > 0) texts.add(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    /**
     * Drops the app's connection so the next test starts from no link, destroys the screens next()
     * started, and forgets the network listeners of the test's screens (as the app does on
     * leaving, returnToHome), which would otherwise act on the next test's link.
     */
    public static void disconnect() {
        for (ActivityController<? extends Activity> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // the screen had already gone
            }
        }
        started.clear();
        ServerConnection.getInstance().freeConnection();
        NotificationCenter.getInstance().unregisterAll("NETWORK_NOTIFICATION");
    }
}
