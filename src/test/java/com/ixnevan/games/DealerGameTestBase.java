package com.ixnevan.games;

import static com.ixnevan.StartHelper.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevan.StartHelper;
import com.ixnevan.api.service.Commands;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.songbac.SongBacActivity;
import com.ixnevan.server.GameServer;
import com.ixnevan.server.Table;
import com.ixnevan.ui.R;

import org.json.JSONArray;
import org.junit.After;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The set-up the dealer-game tests (Baccarat, Long Ho, Bau Cua, Xoc Dia) share: the stand-in with
 * the game's round times and one user, the game's first table opened from home, and bets on it.
 */
public abstract class DealerGameTestBase {

    protected static final long CHIPS = 1000000;
    private final String game;
    private final String user;
    private final long betWaitMs;
    protected GameServer server;
    protected Table table;
    /** The other players at the table, on plain links. */
    protected final List<TableClient> others = new ArrayList<>();

    /** The game's code, its user, and how long a bet waits for the round to take bets. */
    protected DealerGameTestBase(String game, String user, long betWaitMs) {
        this.game = game;
        this.user = user;
        this.betWaitMs = betWaitMs;
    }

    /** The stand-in with rounds of betSeconds to bet, the next round resultSeconds after the result. */
    protected void start(int betSeconds, int resultSeconds) throws Exception {
        System.setProperty(property("bet"), String.valueOf(betSeconds * 1000));
        System.setProperty(property("result"), String.valueOf(resultSeconds * 1000));
        server = StartHelper.startServer();
        server.addUser(user, "secret1", CHIPS);
        table = server.tables.of(game).get(0);
    }

    @After
    public void tearDown() {
        for (TableClient player : others) player.close();
        StartHelper.disconnect();
        if (server != null) server.stop();
        System.clearProperty(property("bet"));
        System.clearProperty(property("result"));
    }

    private String property(String time) {
        return "gameserver." + game.toLowerCase(Locale.ROOT) + "." + time;
    }

    /** Logs in from the launcher and opens the table from home as the lobby does. */
    protected <A extends SongBacActivity> A openTable() {
        return StartHelper.openTable(user, game, table.id, 2);
    }

    /** A chip of the table's first level on a zone while the round takes bets. */
    protected void bet(SongBacActivity game, int zone) {
        assertTrue(idle(() -> game.roundActive && game.findViewById(zone).isEnabled(), betWaitMs));
        long before = game.actionControls.getBetSum();
        game.findViewById(zone).performClick();
        assertTrue(idle(() -> game.actionControls.getBetSum() == before + table.bet, 5000));
    }

    /** Seven more players (p2 to p8, on plain links) take the table's free places, the house keeping place 0. */
    protected void fillTable(SongBacActivity game) throws Exception {
        for (int i = 2; i <= 8; i++) join("p" + i);
        assertTrue(idle(() -> game.seats.size() == 9, 15000));
    }

    /** Another player (on a plain link) takes a free place at the table. */
    protected TableClient join(String name) throws Exception {
        server.addUser(name, "secret2", CHIPS);
        TableClient player = new TableClient(server, name, "secret2");
        others.add(player);
        player.request(Commands.TABLE_COMMAND, 0, new JSONArray().put(this.game).put(table.id).put(-1).put(0));
        return player;
    }

    /**
     * The chips laid on the board since seen (at least one) lie whole inside the spot they were bet on, and join seen
     * (the spots' places were scaled with the screen while the spots are not, the user's Baccarat chips went to the
     * screen's corner).
     */
    protected static void assertChipsOn(SongBacActivity game, int spot, List<View> seen) {
        List<View> laid = new ArrayList<>();
        assertTrue(idle(() -> {
            laid.clear();
            for (int i = 0; i < game.chipController.getChildCount(); i++) {
                View chip = game.chipController.getChildAt(i);
                if (chip instanceof ImageView && !seen.contains(chip)) laid.add(chip);
            }
            return !laid.isEmpty() && StartHelper.laidOut(game);
        }, 10000));
        Rect bounds = StartHelper.rect(game.findViewById(spot));
        for (View chip : laid) assertTrue(StartHelper.rect(chip) + " off " + bounds, bounds.contains(StartHelper.rect(chip)));
        seen.addAll(laid);
    }

    /**
     * The table as the user sees it while the round takes bets: the places round the board (the house's and
     * the players') lie apart, and the user's place and the given bet spots, chips and buttons lie whole on the
     * screen, under no view drawn over them, with all their labels whole (the house's place lay over a player's,
     * Xoc Dia's bowl over the bet spots, buttons' labels broke).
     */
    protected static void assertBoardClear(SongBacActivity game, String user, int... parts) {
        assertTrue(idle(() -> game.roundActive && StartHelper.laidOut(game), 20000));
        List<View> places = new ArrayList<>();
        for (SeatGeneral seat : game.seats.values()) places.add(seat.findViewById(R.id.background));
        for (View place : places) {
            for (View next : places) {
                assertFalse(StartHelper.rect(place) + " over " + StartHelper.rect(next),
                    place != next && Rect.intersects(StartHelper.rect(place), StartHelper.rect(next)));
            }
        }
        List<View> shown = new ArrayList<>();
        shown.add(game.seats.get(user).findViewById(R.id.background));
        for (int id : parts) shown.add(game.findViewById(id));
        for (View view : shown) {
            assertUncovered(view);
            assertLabelsWhole(view);
        }
    }

    /** Asserts that the view lies whole on the screen, under no view drawn over it. */
    protected static void assertUncovered(View view) {
        List<View> over = new ArrayList<>();
        drawnOver(view.getRootView(), view, over, new boolean[1]);
        StartHelper.assertClear(view, over.toArray(new View[0]));
    }

    /** Each label with a text in the view (the view too) reads whole. */
    protected static void assertLabelsWhole(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            assertTrue(((TextView) view).getText() + " " + StartHelper.rect(view), StartHelper.readsWhole((TextView) view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) assertLabelsWhole(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The shown views drawn after view (over it) that show a background, a picture or a text. */
    private static void drawnOver(View from, View view, List<View> over, boolean[] passed) {
        if (from == view) {
            passed[0] = true;
            return;
        }
        if (!from.isShown()) return;
        if (passed[0] && (from.getBackground() != null || from instanceof ImageView && ((ImageView) from).getDrawable() != null
                || from instanceof TextView && ((TextView) from).getText().length() > 0)) {
            over.add(from);
        }
        if (from instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) from).getChildCount(); i++) drawnOver(((ViewGroup) from).getChildAt(i), view, over, passed);
        }
    }

    /** Whether the card's view shows a card's face rather than its back. */
    protected static boolean faceUp(SongBacActivity game, int card) {
        Drawable shown = ((ImageView) game.findViewById(card)).getDrawable();
        return shown != null && shadowOf(shown).getCreatedFromResId() != R.drawable.game_card_hide_l;
    }
}
