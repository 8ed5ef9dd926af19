package com.ixnevan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixnevan.api.service.NotificationCenter;
import com.ixnevan.api.service.RequestSender3;
import com.ixnevan.customviews.BetMoney;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.GameActivity;
import com.ixnevan.games.songbai.lieng.customviews.LiengSeat;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.Card;
import com.ixnevan.server.GameServer;
import com.ixnevan.ui.HomeActivity;
import com.ixnevan.ui.LoadingActivity;
import com.ixnevan.ui.R;
import com.ixnevan.utils.UrlUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

/**
 * Runs the app against the in-process stand-in game server: points the connection settings at it,
 * idles the main looper while the app's network threads work, and follows the screens it starts;
 * and the steps the table tests share (opening a table from home, its buy-in dialog, card requests).
 */
public final class StartHelper {

    /** The screens next() started, destroyed by disconnect() so that they hear no later test's pushes. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private StartHelper() {
    }

    /** A stand-in server on free loopback ports, with the app's settings pointed at it. */
    public static GameServer startServer() throws IOException {
        awaitNetworkThreadsEnd();
        // a reconnect that the last test's disconnect cut short may have died still "connecting"
        ServerConnection.getInstance().freeConnection();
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

    /**
     * Runs the main looper (its clock too, so that animations end) while the network threads
     * work, until the condition holds or timeoutMs have passed.
     */
    public static boolean idle(BooleanSupplier condition, long timeoutMs) {
        return idle(condition, timeoutMs, 50);
    }

    /** As idle(condition, timeoutMs), the looper's clock moved on stepMs at a time. */
    public static boolean idle(BooleanSupplier condition, long timeoutMs, long stepMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return condition.getAsBoolean();
            }
        }
        return true;
    }

    /** Logs user (password secret1) in from the launcher; the home screen it reaches. */
    public static HomeActivity home(String user) {
        Context app = RuntimeEnvironment.getApplication();
        prefs().edit()
                .putString(app.getString(R.string.pref_saved_username_key), user)
                .putString(app.getString(R.string.pref_saved_password_key), "secret1")
                .commit();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        HomeActivity home = waitFor(loading, HomeActivity.class, 15000);
        assertNotNull(home);
        return home;
    }

    /** Logs user (password secret1) in from the launcher and opens the table from home as the lobby does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openTable(String user, String game, String tableId, int joinType) {
        HomeActivity home = home(user);
        home.openGameTable(game, tableId, -1, true, joinType);
        Activity table = next(home);
        assertNotNull(table);
        return (T) table;
    }

    /** The table's buy-in dialog while it shows, else null. */
    public static Dialog buyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialogbuychipjoinroom_submit) != null
            ? dialog : null;
    }

    /** The number of cards on the player's LiengSeat, -1 without one. */
    public static int cards(GameActivity game, String player) {
        Object seat = game.seats.get(player);
        return seat instanceof LiengSeat ? ((LiengSeat) seat).getCards().size() : -1;
    }

    /**
     * Whether each of the seats shows the server's chips, with no result chip label (BetMoney) left
     * over the table: a label's fade-out adds its change to its seat.
     */
    public static boolean chipsSettled(Map<String, SeatGeneral> seats, ViewGroup layer, GameServer server) {
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof BetMoney) return false;
        }
        for (Map.Entry<String, SeatGeneral> seat : seats.entrySet()) {
            if (seat.getValue().getCash() != server.getChips(seat.getKey())) return false;
        }
        return true;
    }

    public static boolean visible(Activity game, int id) {
        View view = game.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE && view.isEnabled();
    }

    /** The view's rectangle in its window. */
    public static Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Whether the view shows, whole, inside its window (the screen at the test's size). */
    public static boolean onScreen(View view) {
        Rect screen = new Rect();
        view.getRootView().getGlobalVisibleRect(screen);
        return view.isShown() && view.getHeight() > 0 && screen.contains(rect(view));
    }

    /** Whether the view shows whole: nothing of it cut off by the views it lies in or the screen. */
    public static boolean showsWhole(View view) {
        Rect shown = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(shown) && shown.equals(rect(view));
    }

    /** Whether the screen has laid out all that changed on it. */
    public static boolean laidOut(Activity screen) {
        return !screen.getWindow().getDecorView().isLayoutRequested();
    }

    /** Asserts that the view lies whole on screen and over none of the others that show. */
    public static void assertClear(View view, View... others) {
        assertTrue(rect(view) + " off screen", onScreen(view));
        for (View other : others) {
            if (other != null && other != view && other.isShown() && other.getWidth() > 0 && other.getHeight() > 0) {
                assertFalse(rect(view) + " under " + rect(other) + " " + other, Rect.intersects(rect(view), rect(other)));
            }
        }
    }

    /**
     * Whether the label reads whole: on screen, no line cut short with an ellipsis or broken inside a word,
     * and all its lines inside its box (measured text needs the test's GraphicsMode NATIVE).
     */
    public static boolean readsWhole(TextView label) {
        Layout layout = label.getLayout();
        if (!onScreen(label) || layout == null) return false;
        CharSequence text = layout.getText();
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layout.getEllipsisCount(i) > 0 || layout.getLineWidth(i) > layout.getWidth()) return false;
            int end = layout.getLineEnd(i);
            if (i < layout.getLineCount() - 1 && !Character.isWhitespace(text.charAt(end - 1))
                    && !Character.isWhitespace(text.charAt(end))) return false;
        }
        return layout.getHeight() <= label.getHeight() - label.getTotalPaddingTop() - label.getTotalPaddingBottom();
    }

    /** A tap (down, then up) at the view's middle, sent through its window as a finger's would be. */
    public static void tap(View view) {
        Rect at = rect(view);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0);
        view.getRootView().dispatchTouchEvent(down);
        view.getRootView().dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A rank none of whose cards the hand holds in suit 0. */
    public static int notHeld(List<Card> cards) {
        for (int rank = 1; rank <= 13; rank++) {
            boolean held = false;
            for (Card card : cards) {
                held |= card.getRank() == rank && card.getSuit() == 0;
            }
            if (!held) return rank;
        }
        return 1;
    }

    /** A reply callback that keeps the refusal's message. */
    public static ResponseCallback refusals(String[] message) {
        return new ResponseCallback() {
            @Override
            public void onSuccess(ServerResponse response) {
            }

            @Override
            public void onError(String text, int code) {
                message[0] = text;
            }

            @Override
            public void onGameError(String text, int code, String gameId) {
                message[0] = text;
            }
        };
    }

    /** A reply callback that adds "accepted", or the refusal's message, to the queue. */
    public static ResponseCallback answers(BlockingQueue<String> answer) {
        return new ResponseCallback() {
            @Override
            public void onSuccess(ServerResponse response) {
                answer.add("accepted");
            }

            @Override
            public void onError(String message, int code) {
                answer.add(message);
            }

            @Override
            public void onGameError(String message, int code, String gameId) {
                answer.add(message);
            }
        };
    }

    /** Sends these cards (sendCards 3) through the app's request and returns "accepted" or the refusal. */
    public static String answer(Card[] cards) throws Exception {
        BlockingQueue<String> answer = new LinkedBlockingQueue<String>();
        RequestSender3.sendCards(answers(answer), 3, cards);
        String[] got = {null};
        idle(() -> (got[0] = answer.poll()) != null, 5000, 100);
        return got[0];
    }

    /** Whether the latest dialog shows, with text among its visible texts. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && visibleTexts(dialog).contains(text);
    }

    /** Whether the latest dialog shows, with text somewhere in its visible texts. */
    public static boolean dialogSays(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && visibleTexts(dialog).toString().contains(text);
    }

    /** Clicks the view of the latest dialog whose text is text, then idles a moment. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ArrayList<View> found = new ArrayList<View>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !((TextView) view).getText().toString().equals(text));
        assertTrue("no " + text + " in " + visibleTexts(dialog), !found.isEmpty());
        found.get(0).performClick();
        idleUntil(() -> false, 100);
    }

    /** The next Activity that from started, created and resumed, or null when it started none. */
    public static Activity next(Activity from) {
        return next(from, null);
    }

    /** As next(from), the screen made as type (a test's subclass of the one started) unless type is null. */
    public static Activity next(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> made = type != null ? type : (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(made, intent).setup();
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

    /**
     * Lets the client's threads that the last test left behind end first (a reconnect to that
     * test's stopped server), so that none of them reaches this test's server during its login.
     */
    private static void awaitNetworkThreadsEnd() {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && networkThreadsRunning()) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** A thread opening a connection, or reading one (which opens the next when its link drops). */
    private static boolean networkThreadsRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getClass().getName();
            if (thread.isAlive() && (name.equals("com.ixnevan.net.OpenConnectionThread") || name.equals("com.ixnevan.net.ReadThread"))) return true;
        }
        return false;
    }

    /** A phone contacts provider for the tests: it answers query() alone and changes nothing. */
    public abstract static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
