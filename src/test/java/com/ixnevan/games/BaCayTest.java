package com.ixnevan.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixnevan.StartHelper;
import com.ixnevan.api.service.Commands;
import com.ixnevan.games.songbai.BaCayv2Activity;
import com.ixnevan.games.songbaibj.BaCayGaActivity;
import com.ixnevan.server.GameServer;
import com.ixnevan.server.Table;
import com.ixnevan.ui.HomeActivity;
import com.ixnevan.ui.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Ba Cay and Ba Cay Ga from the lobby's open-table path, against the in-process stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class BaCayTest {

    private static final long CHIPS = 1000000;
    /** The join button and the controls beside it. */
    private static final int[] CONTROLS = {R.id.btn_bacay_action, R.id.bacay_mode, R.id.bacay_hide_dealer, R.id.bacay_confirm};
    private GameServer server;

    private Table start(String game) throws Exception {
        return start(game, "6000");
    }

    private Table start(String game, String join) throws Exception {
        return start(game, join, "60000");
    }

    /** join: the ms a round waits for the players to join; result: the ms before the next round opens. */
    private Table start(String game, String join, String result) throws Exception {
        System.setProperty("gameserver.bacay.join", join);
        System.setProperty("gameserver.bacay.wait", "300");
        System.setProperty("gameserver.bacay.show", "500");
        System.setProperty("gameserver.bacay.result", result);
        server = StartHelper.startServer();
        server.addUser("lan88", "secret1", CHIPS);
        return server.tables.of(game).get(0);
    }

    @After
    public void tearDown() {
        StartHelper.disconnect();
        if (server != null) server.stop();
        for (String key : new String[] {"join", "wait", "show", "result"}) {
            System.clearProperty("gameserver.bacay." + key);
        }
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land") // the start's size, where the free places once lay past the right edge
    public void baCayGaPaysTheFeeDealsAndTheBestHandTakesThePot() throws Exception {
        Table table = start("BACAYGA");
        BaCayGaActivity game = (BaCayGaActivity) openTable("BACAYGA", table);
        // the server's own player sits beside and pays in; the join button comes with the snapshot
        assertTrue(idle(() -> game.seats.size() == 2 && game.actionButton.getVisibility() == View.VISIBLE, 10000));
        // the free places' buttons lie whole on the screen
        ViewGroup places = (ViewGroup) game.findViewById(R.id.RelativeLayout1);
        assertTrue(places.getChildCount() > 0);
        for (int i = 0; i < places.getChildCount(); i++) {
            assertTrue(StartHelper.rect(places.getChildAt(i)).toString(), StartHelper.onScreen(places.getChildAt(i)));
        }
        String bot = otherPlayer(table);

        game.actionButton.performClick();
        assertTrue(idle(() -> server.getChips("lan88") == CHIPS - table.bet, 5000));
        // the deal shows the user's three cards, then the result settles the pot
        assertTrue(idle(() -> game.isPlaying, 10000));
        assertTrue(idle(() -> !table.playing && game.app.getUserInfo().timestamp == server.getChips("lan88"), 30000));
        long mine = server.getChips("lan88");
        assertTrue(mine == CHIPS + table.bet || mine == CHIPS - table.bet);
        // the pot only moves chips between the two (the server's players start with a million)
        assertEquals(CHIPS + 1000000, mine + server.getChips(bot));
        assertTrue(idle(() -> StartHelper.visibleTexts(game).stream()
                .anyMatch(t -> t.contains(game.getString(R.string.bacay_points))), 10000));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: the labels read whole
    public void baCaySettlesEachPlayerWithTheBanker() throws Exception {
        Table table = start("BACAY");
        BaCayv2Activity game = (BaCayv2Activity) openTable("BACAY", table);
        // the user sat first: the banker; the server's player joins and the round is dealt at once
        assertTrue(idle(() -> game.seats.size() == 2, 10000));
        String bot = otherPlayer(table);
        assertTrue(idle(() -> server.getChips("lan88") != CHIPS
                && game.app.getUserInfo().timestamp == server.getChips("lan88"), 30000));
        long mine = server.getChips("lan88");
        assertTrue(mine == CHIPS + table.bet || mine == CHIPS - table.bet);
        assertEquals(CHIPS + 1000000, mine + server.getChips(bot));
        assertTrue(idle(() -> StartHelper.visibleTexts(game).stream()
                .anyMatch(t -> t.contains(game.getString(R.string.bacay_points))), 10000));

        // the join button and the auto-join box lie beside the user's place and cards (they lay over
        // them); the title gives the table's bet clear of the top places
        assertTrue(idle(() -> game.actionButton.isShown(), 10000));
        BaiCaoTest.assertOwnPlaceClear(game, CONTROLS);
        assertTitle(game, table);
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land") // the start's size; the round above runs at 640x360
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPlayerJoinsTheBankersRoundWithTheJoinButton() throws Exception {
        // another player sits first and holds the bank; the round waits for the user to join
        Table table = start("BACAY", "60000");
        server.addUser("minh77", "secret2", CHIPS);
        try (TableClient banker = new TableClient(server, "minh77", "secret2")) {
            assertTrue(banker.request(Commands.TABLE_COMMAND, 0, new JSONArray().put("BACAY").put(table.id).put(-1).put(0)).has("ok"));
            BaCayv2Activity game = (BaCayv2Activity) openTable("BACAY", table);

            // the join button lies beside the user's place (it lay on it): a tap through the window joins
            assertTrue(idle(() -> game.seats.containsKey("lan88") && game.actionButton.isShown(), 10000));
            BaiCaoTest.assertOwnPlaceClear(game, CONTROLS);
            assertTitle(game, table);
            StartHelper.tap(game.actionButton);
            assertTrue(idle(() -> StartHelper.cards(game, "lan88") == 3, 10000));

            // after the result the button comes back, clear of the user's cards too
            assertTrue(idle(() -> !table.playing && game.actionButton.isShown() && StartHelper.visibleTexts(game).stream()
                    .anyMatch(t -> t.contains(game.getString(R.string.bacay_points))), 15000));
            assertEquals(table.bet, Math.abs(server.getChips("lan88") - CHIPS));
            BaiCaoTest.assertOwnPlaceClear(game, CONTROLS);
        }
    }

    @Test
    public void theAutoJoinBoxJoinsTheNextRoundWithoutTheButton() throws Exception {
        // another player holds the bank, the server's player joins: a round the user does not join is
        // played without the user once its three seconds are over
        Table table = start("BACAY", "3000", "3000");
        server.addUser("minh77", "secret2", CHIPS);
        try (TableClient banker = new TableClient(server, "minh77", "secret2")) {
            assertTrue(banker.request(Commands.TABLE_COMMAND, 0, new JSONArray().put("BACAY").put(table.id).put(-1).put(0)).has("ok"));
            BaCayv2Activity game = (BaCayv2Activity) openTable("BACAY", table);
            CheckBox box = (CheckBox) game.findViewById(R.id.bacay_mode);
            assertTrue(idle(() -> game.seats.containsKey("lan88") && box.isShown() && StartHelper.laidOut(game), 10000));

            // "Tự vào ván" ticked through the window: the next round is joined as it opens, "Vào ván" untapped,
            // and the user is dealt in (the box's choice was read by nothing)
            StartHelper.tap(box);
            assertTrue(box.isChecked());
            assertTrue(idle(() -> StartHelper.cards(game, "lan88") == 3, 30000));
        }
    }

    @Test
    public void aWatcherReadsTheTablesBetInTheTitle() throws Exception {
        Table table = start("BACAY", "60000");
        server.addUser("minh77", "secret2", CHIPS);
        try (TableClient player = new TableClient(server, "minh77", "secret2")) {
            assertTrue(player.request(Commands.TABLE_COMMAND, 0, new JSONArray().put("BACAY").put(table.id).put(-1).put(0)).has("ok"));
            // the lobby's tile opens the table for watching: the title read "Ba cây: 0" (the bet came in the own row only)
            HomeActivity home = StartHelper.home("lan88");
            home.openGameTable("BACAY", table.id, -1, false, 0);
            GameActivity game = (GameActivity) StartHelper.next(home);
            assertNotNull(game);
            assertTrue(idle(() -> game.seats.containsKey("minh77") && !game.seats.containsKey("lan88"), 10000));
            assertEquals("Ba cây: " + table.bet, ((TextView) game.findViewById(R.id.game_table_info)).getText().toString());
        }
    }

    // ---- helpers ----

    /** The title gives the game and the table's bet ("Ba cây: 0" once), whole and clear of the places. */
    private static void assertTitle(GameActivity game, Table table) {
        assertEquals("Ba cây: " + table.bet, ((TextView) game.findViewById(R.id.game_table_info)).getText().toString());
        BaiCaoTest.assertTitleClear(game);
    }

    private static String otherPlayer(Table table) {
        synchronized (table) {
            for (Table.Player p : table.seated()) {
                if (!p.name().equals("lan88")) return p.name();
            }
        }
        throw new AssertionError("no other player");
    }

    /** Logs in from the launcher and opens the table from home as the lobby does. */
    private GameActivity openTable(String game, Table table) {
        HomeActivity home = StartHelper.home("lan88");
        home.openGameTable(game, table.id, -1, true, 2);
        GameActivity activity = (GameActivity) StartHelper.next(home);
        assertNotNull(activity);
        return activity;
    }

    /** Runs the main looper (its clock too) while the network threads work, bounded. */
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
