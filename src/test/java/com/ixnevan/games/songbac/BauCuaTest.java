package com.ixnevan.games.songbac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.ixnevan.StartHelper;
import com.ixnevan.server.GameServer;
import com.ixnevan.server.Table;
import com.ixnevan.ui.HomeActivity;
import com.ixnevan.ui.LoadingActivity;
import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;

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

/** Bau Cua from the lobby's open-table path, against the in-process stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class BauCuaTest {

    private static final long CHIPS = 1000000;
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        System.setProperty("gameserver.baucua.bet", "8000");
        System.setProperty("gameserver.baucua.result", "600000");
        server = StartHelper.startServer();
        server.addUser("lan88", "secret1", CHIPS);
    }

    @After
    public void tearDown() {
        StartHelper.disconnect();
        server.stop();
        System.clearProperty("gameserver.baucua.bet");
        System.clearProperty("gameserver.baucua.result");
    }

    @Test
    public void aRoundPaysTheBetOnTheRolledAnimal() throws Exception {
        Table table = server.tables.of("BAUCUA").get(0);
        table.random = new Random(3);
        BauCuaActivity game = openTable(table.id);

        // a chip of the table's first level on the crab, while the round takes bets
        assertTrue(idle(() -> game.roundActive && game.findViewById(R.id.bet_slot_crab).isEnabled(), 5000));
        game.findViewById(R.id.bet_slot_crab).performClick();
        assertTrue(idle(() -> game.actionControls.getBetSum() == table.bet, 5000));
        assertEquals(CHIPS - table.bet, server.getChips("lan88"));

        // three dice from the table's random: each crab pays the stake once more
        Random dice = new Random(3);
        int crabs = 0;
        for (int i = 0; i < 3; i++) {
            if (1 + dice.nextInt(6) == 1) crabs++;
        }
        long expected = CHIPS - table.bet + (crabs == 0 ? 0 : table.bet * (crabs + 1));
        TextView money = (TextView) game.findViewById(R.id.user_money);
        assertTrue(idle(() -> server.getChips("lan88") == expected
                && MoneyFormat.formatAmount(expected).equals(money.getText().toString()), 40000));
        assertEquals(expected, game.app.getUserInfo().timestamp);
    }

    // ---- helpers ----

    /** Logs in from the launcher and opens the table from home as the lobby does. */
    private BauCuaActivity openTable(String tableId) {
        Context app = RuntimeEnvironment.getApplication();
        StartHelper.prefs().edit()
                .putString(app.getString(R.string.pref_saved_username_key), "lan88")
                .putString(app.getString(R.string.pref_saved_password_key), "secret1")
                .commit();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        HomeActivity home = StartHelper.waitFor(loading, HomeActivity.class, 15000);
        assertNotNull(home);
        home.openGameTable("BAUCUA", tableId, -1, true, 2);
        BauCuaActivity game = (BauCuaActivity) StartHelper.next(home);
        assertNotNull(game);
        return game;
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
