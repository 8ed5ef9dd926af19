package com.ixnevan.games.songbai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.ixnevan.StartHelper;
import com.ixnevan.api.service.RequestSender3;
import com.ixnevan.games.songbai.xam.customviews.PlayerSeat;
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

/** Xam from the lobby's open-table path, against the in-process stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class XamTest {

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
        Table table = server.tables.of("XAM").get(0);
        table.random = new Random(7);
        XamActivity game = openTable(table.id);

        // alone at the table, the owner starts: the server seats its own player and deals ten each
        assertTrue(idle(() -> visible(game, R.id.batdau), 10000));
        game.findViewById(R.id.batdau).performClick();
        assertTrue(idle(() -> hand(game) == 10 && visible(game, R.id.reportnoxam), 30000));
        String bot = table.seated().get(1).name();
        long total = server.getChips(USER) + server.getChips(bot);

        // no Xâm; then each turn the quick select raises the lowest play that fits, else a pass
        game.findViewById(R.id.reportnoxam).performClick();
        int played = 0;
        while (table.playing) {
            assertTrue(idle(() -> !table.playing || myTurn(game), 30000));
            if (!table.playing) break;
            int before = hand(game);
            game.findViewById(R.id.chonnhanh).performClick();
            idle(() -> selected(game) > 0, 3000);
            if (selected(game) > 0) {
                int raised = selected(game);
                game.findViewById(R.id.danh).performClick();
                // the play leaves the hand, on the table and in the server's view of it
                assertTrue(idle(() -> hand(game) == before - raised, 10000));
                played += raised;
            } else {
                game.findViewById(R.id.boluot).performClick();
                assertTrue(idle(() -> !myTurn(game), 10000));
            }
        }
        assertTrue(played > 0);

        // the result moves chips between the two only, and the seat shows the user's new chips
        long mine = server.getChips(USER);
        assertTrue(mine != CHIPS);
        assertEquals(total, mine + server.getChips(bot));
        assertTrue(idle(() -> game.seats.get(USER).getCash() == mine, 10000));
        assertTrue(idle(() -> visible(game, R.id.tieptuc) || visible(game, R.id.batdau), 10000));
    }

    @Test
    public void movesOutOfTurnOrWithCardsNotHeldAreRefusedAndABeatenXamPays() throws Exception {
        Table table = server.tables.of("XAM").get(1);
        table.random = new Random(11);
        XamActivity game = openTable(table.id);
        assertTrue(idle(() -> visible(game, R.id.batdau), 10000));
        game.findViewById(R.id.batdau).performClick();
        assertTrue(idle(() -> hand(game) == 10 && visible(game, R.id.reportxam), 30000));

        // still declaring: a play is out of turn, and the hand stays whole
        PlayerSeat seat = (PlayerSeat) game.seats.get(USER);
        String[] refusal = new String[1];
        RequestSender3.sendCards(refusals(refusal), 3, new Card[] {seat.getCards().get(0)});
        assertTrue(idle(() -> refusal[0] != null, 5000));
        assertEquals("Chưa đến lúc đánh", refusal[0]);

        // the user declares Xâm and so leads; a card the hand does not hold is refused
        game.findViewById(R.id.reportxam).performClick();
        assertTrue(idle(() -> myTurn(game), 30000));
        refusal[0] = null;
        RequestSender3.sendCards(refusals(refusal), 3, new Card[] {new Card(new JSONArray().put(notHeld(seat)).put(0))});
        assertTrue(idle(() -> refusal[0] != null, 5000));
        assertEquals("Bạn không có những lá bài này", refusal[0]);
        assertTrue(myTurn(game));
        assertEquals(10, hand(game));

        // the lowest card is beaten: the Xâm is lost, 20 bets to the other player, and the round ends
        String bot = table.seated().get(1).name();
        game.findViewById(R.id.chonnhanh).performClick();
        assertTrue(idle(() -> selected(game) == 1, 3000));
        game.findViewById(R.id.danh).performClick();
        assertTrue(idle(() -> !table.playing, 10000));
        assertEquals(CHIPS - 20 * table.bet, server.getChips(USER));
        assertEquals(1000000 + 20 * table.bet, server.getChips(bot));
        assertTrue(idle(() -> game.seats.get(USER).getCash() == CHIPS - 20 * table.bet, 10000));
    }

    // ---- helpers ----

    /** Logs in from the launcher and opens the table from home as the lobby does. */
    private XamActivity openTable(String tableId) {
        Context app = RuntimeEnvironment.getApplication();
        StartHelper.prefs().edit()
                .putString(app.getString(R.string.pref_saved_username_key), USER)
                .putString(app.getString(R.string.pref_saved_password_key), "secret1")
                .commit();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        HomeActivity home = StartHelper.waitFor(loading, HomeActivity.class, 15000);
        assertNotNull(home);
        home.openGameTable("XAM", tableId, -1, true, 0);
        XamActivity game = (XamActivity) StartHelper.next(home);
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

    private static boolean visible(XamActivity game, int id) {
        View view = game.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE && view.isEnabled();
    }

    private static int hand(XamActivity game) {
        Object seat = game.seats.get(USER);
        return seat instanceof PlayerSeat ? ((PlayerSeat) seat).getCards().size() : -1;
    }

    private static int selected(XamActivity game) {
        return ((PlayerSeat) game.seats.get(USER)).getCardList().getSelectedCards().length;
    }

    private static boolean myTurn(XamActivity game) {
        return USER.equals(game.lastSeatId) && visible(game, R.id.danh);
    }

    /** A rank none of whose four cards the hand holds in suit 0. */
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
