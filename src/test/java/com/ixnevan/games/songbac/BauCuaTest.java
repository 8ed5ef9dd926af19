package com.ixnevan.games.songbac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** Bau Cua from the lobby's open-table path, against the in-process stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class BauCuaTest {

    private static final long CHIPS = 1000000;
    private GameServer server;
    private Table table;

    /** The stand-in with rounds of betSeconds to bet, the next round resultSeconds after the dice. */
    private void start(int betSeconds, int resultSeconds) throws Exception {
        System.setProperty("gameserver.baucua.bet", String.valueOf(betSeconds * 1000));
        System.setProperty("gameserver.baucua.result", String.valueOf(resultSeconds * 1000));
        server = StartHelper.startServer();
        server.addUser("lan88", "secret1", CHIPS);
        table = server.tables.of("BAUCUA").get(0);
    }

    @After
    public void tearDown() {
        StartHelper.disconnect();
        if (server != null) server.stop();
        System.clearProperty("gameserver.baucua.bet");
        System.clearProperty("gameserver.baucua.result");
    }

    @Test
    public void betsAreCancelledOnlyWhileMoreThanFiveSecondsAreLeft() throws Exception {
        start(8, 60);
        BauCuaActivity game = openTable();
        bet(game, R.id.bet_slot_fish);
        assertEquals(CHIPS - table.bet, server.getChips("lan88"));

        game.findViewById(R.id.reset_bet).performClick();
        assertTrue(idle(() -> game.actionControls.getBetSum() == 0 && server.getChips("lan88") == CHIPS, 5000));

        bet(game, R.id.bet_slot_fish);
        assertTrue(idle(() -> game.countdownView.getSecondsLeft() <= 5, 5000));
        game.findViewById(R.id.reset_bet).performClick();
        assertTrue(idle(() -> ShadowDialog.getLatestDialog() != null && StartHelper.visibleTexts(ShadowDialog.getLatestDialog())
                .contains(game.getString(R.string.baucua_time_reset_bet_out)), 3000));
        assertFalse(game.findViewById(R.id.reset_bet).isEnabled());
        assertEquals(CHIPS - table.bet, server.getChips("lan88"));
    }

    @Test
    public void theRolledAnimalsPayTheBetAndTheNextRoundBetsItAgain() throws Exception {
        // the client shows a result in about 7 s
        start(4, 10);
        table.random = new Random(3);
        BauCuaActivity game = openTable();
        bet(game, R.id.bet_slot_crab);

        // the table's dice: each crab pays the stake once more, with the stake back
        Random dice = new Random(3);
        int crabs = 0;
        for (int i = 0; i < 3; i++) {
            if (1 + dice.nextInt(6) == 1) crabs++;
        }
        assertTrue(crabs > 0);
        long paid = CHIPS - table.bet + table.bet * (crabs + 1);
        TextView money = (TextView) game.findViewById(R.id.user_money);
        assertTrue(idle(() -> server.getChips("lan88") == paid
                && MoneyFormat.formatAmount(paid).equals(money.getText().toString()), 30000));
        assertEquals(paid, game.app.getUserInfo().timestamp);

        // the next round: the last round's bets again
        assertTrue(idle(() -> game.roundActive && game.findViewById(R.id.btn_rebet).isEnabled(), 15000));
        game.findViewById(R.id.btn_rebet).performClick();
        assertTrue(idle(() -> game.actionControls.getBetSum() == table.bet, 5000));
        assertEquals(paid - table.bet, server.getChips("lan88"));
    }

    // ---- helpers ----

    /** Logs in from the launcher and opens the table from home as the lobby does. */
    private BauCuaActivity openTable() {
        Context app = RuntimeEnvironment.getApplication();
        StartHelper.prefs().edit()
                .putString(app.getString(R.string.pref_saved_username_key), "lan88")
                .putString(app.getString(R.string.pref_saved_password_key), "secret1")
                .commit();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        HomeActivity home = StartHelper.waitFor(loading, HomeActivity.class, 15000);
        assertNotNull(home);
        home.openGameTable("BAUCUA", table.id, -1, true, 2);
        BauCuaActivity game = (BauCuaActivity) StartHelper.next(home);
        assertNotNull(game);
        return game;
    }

    /** A chip of the table's first level on a slot while the round takes bets. */
    private void bet(BauCuaActivity game, int slot) {
        assertTrue(idle(() -> game.roundActive && game.findViewById(slot).isEnabled(), 5000));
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
