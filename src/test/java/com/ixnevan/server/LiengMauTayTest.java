package com.ixnevan.server;

import static com.ixnevan.StartHelper.cards;
import static com.ixnevan.StartHelper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixnevan.StartHelper;
import com.ixnevan.api.service.Commands;
import com.ixnevan.games.TableClient;
import com.ixnevan.games.songbaibj.LiengMauTayActivity;
import com.ixnevan.games.songbaibj.liengmau.customviews.GameActionControlsLiengMau;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Random;

/**
 * Lieng Mau Tay from the lobby's open-table path against the in-process stand-in game server, a
 * second player on a plain link (TableClient): start, bet, the draw with and without a bet, the
 * result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class LiengMauTayTest extends BettingTableTestBase {

    @Test
    public void aRoundIsStartedBetDrawnAndPaid() throws Exception {
        Table table = server.tables.of("LIENGMAU").get(0);
        table.random = new Random(7);
        LiengMauTayActivity game = StartHelper.openTable(USER, "LIENGMAU", table.id, 0);
        GameActionControlsLiengMau controls = (GameActionControlsLiengMau) game.actionControls2;

        // start: the chips come to the table; the other player sits and buys in
        assertTrue(idle(() -> controls.startButton.getVisibility() == View.VISIBLE && game.tableData.maxBuyIn > 0, 15000));
        controls.startButton.performClick();
        assertTrue(idle(() -> table.player(USER).stake == 100 * table.bet, 10000));
        other = new TableClient(server, OTHER, "secret2");
        other.request(Commands.TABLE_COMMAND, 0, new JSONArray().put("LIENGMAU").put(table.id).put(-1).put(0));
        other.request(Commands.PLAY_COMMAND, 1, new JSONArray().put("LIENGMAU").put(2000));

        // two cards each and the ante; the other (after the dealer) checks, the user calls
        assertTrue(idle(() -> table.playing && cards(game, USER) == 2, 15000));
        assertTrue(move(2, 0).has("ok"));
        assertTrue(idle(() -> controls.callBetButton.getVisibility() == View.VISIBLE, 15000));
        controls.callBetButton.performClick();

        // the draw street: a plain bet is refused before the draw; the other draws without a bet
        assertTrue(idle(() -> street(table) == 1, 15000));
        assertEquals("Bạn phải rút bài trước", move(2, 0).optString("msg"));
        assertTrue(move(6, 0).has("ok"));
        assertEquals(3, BettingRules.seat(table.player(OTHER)).cards.size());
        assertTrue(move(2, 0).has("ok"));

        // the user draws with a bet of one table bet; the other calls and the hands are shown
        assertTrue(idle(() -> controls.drawBetButton.getVisibility() == View.VISIBLE, 15000));
        controls.drawBetButton.performClick();
        assertTrue(idle(() -> cards(game, USER) == 3, 15000));
        assertTrue(idle(() -> {
            try {
                return move(2, table.bet).has("ok");
            } catch (Exception e) {
                return false;
            }
        }, 10000));
        assertTrue(idle(() -> !table.playing, 10000));

        // each put in the ante and a bet: the better hand wins the other's two bets
        BettingRules.Hand mine = LiengRules.LiengHand.of(BettingRules.seat(table.player(USER)).cards);
        BettingRules.Hand theirs = LiengRules.LiengHand.of(BettingRules.seat(table.player(OTHER)).cards);
        long change = Integer.signum(mine.compareTo(theirs)) * 2 * table.bet;
        assertEquals(CHIPS + change, server.getChips(USER));
        assertEquals(CHIPS - change, server.getChips(OTHER));
        assertTrue(idle(() -> game.seats.get(USER) != null
                && game.seats.get(USER).getCash() == table.player(USER).stake, 15000));
    }

    // ---- helpers ----

    /** The other player's move (PLAY_COMMAND type [LIENGMAU, amount]); its reply. */
    private JSONObject move(int type, long amount) throws Exception {
        return other.request(Commands.PLAY_COMMAND, type, new JSONArray().put("LIENGMAU").put(amount));
    }

    private static int street(Table table) {
        synchronized (table) {
            return table.round instanceof BettingRules.Round ? ((BettingRules.Round) table.round).street : -1;
        }
    }
}
