package com.ixnevan.games.songbai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.ixnevan.StartHelper;
import com.ixnevan.api.service.RequestSender2;
import com.ixnevan.games.songbai.phom.customviews.PlayerSeat;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.Card;
import com.ixnevan.server.GameServer;
import com.ixnevan.server.Table;
import com.ixnevan.ui.HomeActivity;
import com.ixnevan.ui.LoadingActivity;
import com.ixnevan.ui.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** Phom from the lobby's open-table path, against the in-process stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class PhomTest {

    private static final long CHIPS = 1000000;
    private static final String USER = "lan88";
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = StartHelper.startServer();
        server.addUser(USER, "secret1", CHIPS);
    }

    @After
    public void tearDown() {
        StartHelper.disconnect();
        server.stop();
    }

    @Test
    public void aRoundIsPlayedToItsResultByTheUsersMoves() throws Exception {
        Table table = server.tables.of("PHOM").get(0);
        table.random = new Random(5);
        PhomActivity game = openTable(table.id);

        // alone at the table, the owner starts: the server seats its own player; ten cards to the
        // user, who begins with a discard
        assertTrue(idle(() -> visible(game, R.id.batdau), 10000));
        game.findViewById(R.id.batdau).performClick();
        assertTrue(idle(() -> hand(game) == 10 && visible(game, R.id.phom_danh), 30000));
        String bot = table.seated().get(1).name();
        long total = server.getChips(USER) + server.getChips(bot);

        // each turn: draw, lay down on the fourth turn, and discard the lowest loose card
        int turns = 0;
        while (table.playing) {
            assertTrue(idle(() -> !table.playing || visible(game, R.id.phom_boc) || visible(game, R.id.phom_ha)
                    || visible(game, R.id.phom_danh), 30000));
            if (!table.playing) break;
            if (visible(game, R.id.phom_boc)) {
                int before = hand(game);
                game.findViewById(R.id.phom_boc).performClick();
                assertTrue(idle(() -> hand(game) == before + 1, 10000));
            } else if (visible(game, R.id.phom_ha)) {
                game.findViewById(R.id.phom_ha).performClick();
                assertTrue(idle(() -> visible(game, R.id.phom_danh), 10000));
            } else {
                int before = hand(game);
                PlayerSeat seat = (PlayerSeat) game.seats.get(USER);
                seat.selectCards(new Card[] {lowest(seat)});
                game.findViewById(R.id.phom_danh).performClick();
                assertTrue(idle(() -> hand(game) == before - 1, 10000));
                turns++;
            }
        }
        assertEquals(4, turns);

        // the result moves chips between the two only, and the seat shows the user's new chips
        long mine = server.getChips(USER);
        assertTrue(mine != CHIPS);
        assertEquals(total, mine + server.getChips(bot));
        assertTrue(idle(() -> game.seats.get(USER).getCash() == mine, 10000));
        assertTrue(idle(() -> visible(game, R.id.batdau), 10000));
    }

    @Test
    public void movesOutOfTurnOrWithCardsNotHeldAreRefused() throws Exception {
        Table table = server.tables.of("PHOM").get(1);
        PhomActivity game = openTable(table.id);
        assertTrue(idle(() -> visible(game, R.id.batdau), 10000));
        game.findViewById(R.id.batdau).performClick();
        assertTrue(idle(() -> hand(game) == 10 && visible(game, R.id.phom_danh), 30000));
        PlayerSeat seat = (PlayerSeat) game.seats.get(USER);

        // the user holds ten cards: a draw is refused, and so is a card the hand does not hold
        String[] refusal = new String[1];
        RequestSender2.sendMove(refusals(refusal), 1, new JSONArray());
        assertTrue(idle(() -> refusal[0] != null, 5000));
        assertEquals("Bạn đã bốc bài", refusal[0]);
        refusal[0] = null;
        RequestSender2.sendMove(refusals(refusal), 0, new JSONArray().put(new JSONArray().put(notHeld(seat)).put(0)));
        assertTrue(idle(() -> refusal[0] != null, 5000));
        assertEquals("Bạn không có lá bài này", refusal[0]);
        assertEquals(10, hand(game));

        // after the user's discard it is the other player's turn: the user's next move is refused
        seat.selectCards(new Card[] {lowest(seat)});
        game.findViewById(R.id.phom_danh).performClick();
        assertTrue(idle(() -> hand(game) == 9, 10000));
        refusal[0] = null;
        RequestSender2.sendMove(refusals(refusal), 1, new JSONArray());
        assertTrue(idle(() -> refusal[0] != null, 5000));
        assertTrue(refusal[0], refusal[0].equals("Chưa đến lượt bạn") || refusal[0].equals("Bạn đã bốc bài"));
    }

    // ---- helpers ----

    /** Logs in from the launcher and opens the table from home as the lobby does. */
    private PhomActivity openTable(String tableId) {
        Context app = RuntimeEnvironment.getApplication();
        StartHelper.prefs().edit()
                .putString(app.getString(R.string.pref_saved_username_key), USER)
                .putString(app.getString(R.string.pref_saved_password_key), "secret1")
                .commit();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        HomeActivity home = StartHelper.waitFor(loading, HomeActivity.class, 15000);
        assertNotNull(home);
        home.openGameTable("PHOM", tableId, -1, true, 0);
        PhomActivity game = (PhomActivity) StartHelper.next(home);
        assertNotNull(game);
        return game;
    }

    /** A reply callback that keeps the refusal's message. */
    private static ResponseCallback refusals(String[] message) {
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

    private static boolean visible(PhomActivity game, int id) {
        View view = game.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE && view.isEnabled();
    }

    private static int hand(PhomActivity game) {
        Object seat = game.seats.get(USER);
        return seat instanceof PlayerSeat ? ((PlayerSeat) seat).getCards().size() : -1;
    }

    private static Card lowest(PlayerSeat seat) {
        Card low = seat.getCards().get(0);
        for (Card card : seat.getCards()) {
            if (card.getRank() < low.getRank()) low = card;
        }
        return low;
    }

    /** A rank none of whose cards the hand holds in suit 0. */
    private static int notHeld(PlayerSeat seat) {
        for (int rank = 1; rank <= 13; rank++) {
            boolean held = false;
            for (Card card : seat.getCards()) {
                held |= card.getRank() == rank && card.getSuit() == 0;
            }
            if (!held) return rank;
        }
        return 1;
    }

    /**
     * Runs the main looper (its clock too, so that animations end) while the network threads
     * work, until the condition holds or timeoutMs have passed.
     */
    private static boolean idle(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return condition.getAsBoolean();
            }
        }
        return true;
    }
}
