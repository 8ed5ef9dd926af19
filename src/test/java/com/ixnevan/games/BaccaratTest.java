package com.ixnevan.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.ixnevan.StartHelper;
import com.ixnevan.games.songbac.BaccaratActivity;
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
import java.util.function.BooleanSupplier;

/** Baccarat from the lobby's open-table path, against the in-process stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class BaccaratTest {

    private static final long CHIPS = 1000000;
    private GameServer server;
    private Table table;

    /** The stand-in with rounds of betSeconds to bet, the next round resultSeconds after the deal. */
    private void start(int betSeconds, int resultSeconds) throws Exception {
        System.setProperty("gameserver.baccarat.bet", String.valueOf(betSeconds * 1000));
        System.setProperty("gameserver.baccarat.result", String.valueOf(resultSeconds * 1000));
        server = StartHelper.startServer();
        server.addUser("lan88", "secret1", CHIPS);
        table = server.tables.of("BACCARAT").get(0);
    }

    @After
    public void tearDown() {
        StartHelper.disconnect();
        if (server != null) server.stop();
        System.clearProperty("gameserver.baccarat.bet");
        System.clearProperty("gameserver.baccarat.result");
    }

    @Test
    public void aBetOnThePlayerIsPaidByTheDealtResult() throws Exception {
        start(4, 60);
        BaccaratActivity game = openTable();
        bet(game, R.id.bet_player);
        assertEquals(CHIPS - table.bet, server.getChips("lan88"));

        // the player pays 1 : 1 with the stake back, a tie returns the stake
        String[] winner = {null};
        assertTrue(idle(() -> (winner[0] = winKey(game)).length() > 0, 25000));
        assertTrue(game.cardController.findViewById(R.id.baccarat_player_card_2).getVisibility() == android.view.View.VISIBLE);
        long paid = CHIPS - table.bet + (winner[0].equals("0") ? 2 * table.bet : winner[0].equals("1") ? table.bet : 0);
        TextView money = (TextView) game.findViewById(R.id.user_money);
        String shown = MoneyFormat.formatAmount(paid);
        assertTrue(idle(() -> server.getChips("lan88") == paid && shown.equals(money.getText().toString()), 15000));
        assertEquals(paid, game.app.getUserInfo().timestamp);
    }

    // ---- helpers ----

    /** Logs in from the launcher and opens the table from home as the lobby does. */
    private BaccaratActivity openTable() {
        Context app = RuntimeEnvironment.getApplication();
        StartHelper.prefs().edit()
                .putString(app.getString(R.string.pref_saved_username_key), "lan88")
                .putString(app.getString(R.string.pref_saved_password_key), "secret1")
                .commit();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        HomeActivity home = StartHelper.waitFor(loading, HomeActivity.class, 15000);
        assertNotNull(home);
        home.openGameTable("BACCARAT", table.id, -1, true, 2);
        BaccaratActivity game = (BaccaratActivity) StartHelper.next(home);
        assertNotNull(game);
        return game;
    }

    /** A chip of the table's first level on a zone while the round takes bets. */
    private void bet(BaccaratActivity game, int zone) {
        assertTrue(idle(() -> game.roundActive && game.findViewById(zone).isEnabled(), 5000));
        long before = game.actionControls.getBetSum();
        game.findViewById(zone).performClick();
        assertTrue(idle(() -> game.actionControls.getBetSum() == before + table.bet, 5000));
    }

    /** The winning zone the table shows, "" before the result. */
    private static String winKey(BaccaratActivity game) {
        for (int zone : new int[] {R.id.bet_player, R.id.bet_tie, R.id.bet_banker}) {
            if (game.findViewById(zone).isSelected()) {
                return zone == R.id.bet_player ? "0" : zone == R.id.bet_tie ? "1" : "2";
            }
        }
        return "";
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
