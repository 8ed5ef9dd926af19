package com.ixnevan.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.ixnevan.StartHelper;
import com.ixnevan.games.songbac.SongBacActivity;
import com.ixnevan.server.GameServer;
import com.ixnevan.server.Table;
import com.ixnevan.ui.HomeActivity;
import com.ixnevan.ui.LoadingActivity;
import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** Xoc Dia from the lobby's open-table path, against the in-process stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class XocDiaTest {

    private static final long CHIPS = 1000000;
    private GameServer server;
    private Table table;

    /** The stand-in with rounds of betSeconds to bet, the next round resultSeconds after the coins. */
    private void start(int betSeconds, int resultSeconds) throws Exception {
        System.setProperty("gameserver.xocdia.bet", String.valueOf(betSeconds * 1000));
        System.setProperty("gameserver.xocdia.result", String.valueOf(resultSeconds * 1000));
        server = StartHelper.startServer();
        server.addUser("mai77", "secret1", CHIPS);
        table = server.tables.of("XOCDIA").get(0);
    }

    @After
    public void tearDown() {
        StartHelper.disconnect();
        if (server != null) server.stop();
        System.clearProperty("gameserver.xocdia.bet");
        System.clearProperty("gameserver.xocdia.result");
    }

    @Test
    public void betsAreTakenBackWhileTheRoundTakesBets() throws Exception {
        start(10, 60);
        SongBacActivity game = openTable();
        bet(game, R.id.bet_slot_even);
        bet(game, R.id.bet_slot_3);
        assertEquals(CHIPS - 2 * table.bet, server.getChips("mai77"));

        assertTrue(idle(() -> game.findViewById(R.id.reset_bet).isEnabled(), 3000));
        game.findViewById(R.id.reset_bet).performClick();
        assertTrue(idle(() -> game.actionControls.getBetSum() == 0 && server.getChips("mai77") == CHIPS, 5000));
        TextView money = (TextView) game.findViewById(R.id.user_money);
        assertEquals(MoneyFormat.formatAmount(CHIPS), money.getText().toString());
    }

    @Test
    public void theCoinsPayTheWinningSlotsAtTheirOdds() throws Exception {
        // seed 0 gives the table's four coins three red: ODD pays 1:1 and 3-1 pays 1:3, EVEN loses
        start(5, 30);
        table.random = new Random(0);
        Random coins = new Random(0);
        int red = 0;
        for (int i = 0; i < 4; i++) red += coins.nextInt(2);
        assertEquals(3, red);

        SongBacActivity game = openTable();
        bet(game, R.id.bet_slot_odd);
        bet(game, R.id.bet_slot_3);
        bet(game, R.id.bet_slot_even);
        long paid = CHIPS - 3 * table.bet + 2 * table.bet + 4 * table.bet;
        TextView money = (TextView) game.findViewById(R.id.user_money);
        assertTrue(idle(() -> server.getChips("mai77") == paid
                && MoneyFormat.formatAmount(paid).equals(money.getText().toString()), 40000));
        assertEquals(paid, game.app.getUserInfo().timestamp);
    }

    // ---- helpers ----

    /** Logs in from the launcher and opens the table from home as the lobby does. */
    private SongBacActivity openTable() {
        Context app = RuntimeEnvironment.getApplication();
        StartHelper.prefs().edit()
                .putString(app.getString(R.string.pref_saved_username_key), "mai77")
                .putString(app.getString(R.string.pref_saved_password_key), "secret1")
                .commit();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        HomeActivity home = StartHelper.waitFor(loading, HomeActivity.class, 15000);
        assertNotNull(home);
        home.openGameTable("XOCDIA", table.id, -1, true, 2);
        Activity next = StartHelper.next(home);
        assertNotNull(next);
        assertEquals("com.ixnevan.games.songbac.XocDiaActivity", next.getClass().getName());
        return (SongBacActivity) next;
    }

    /** A chip of the table's first level on a slot while the round takes bets. */
    private void bet(SongBacActivity game, int slot) {
        assertTrue(idle(() -> game.roundActive && game.findViewById(slot).isEnabled(), 8000));
        long before = game.actionControls.getBetSum();
        game.findViewById(slot).performClick();
        assertTrue(idle(() -> game.actionControls.getBetSum() == before + table.bet, 5000));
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
