package com.ixnevan.server;

import static com.ixnevan.StartHelper.cards;
import static com.ixnevan.StartHelper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.ixnevan.StartHelper;
import com.ixnevan.api.service.Commands;
import com.ixnevan.games.BaiCaoTest;
import com.ixnevan.games.GameActivity;
import com.ixnevan.games.TableClient;
import com.ixnevan.games.songbaibj.LiengMauTayActivity;
import com.ixnevan.games.songbaibj.liengmau.customviews.GameActionControlsLiengMau;
import com.ixnevan.ui.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

/**
 * Lieng Mau Tay from the lobby's open-table path against the in-process stand-in game server, a
 * second player on a plain link (TableClient): start, bet, refused moves, the draw with and without
 * a bet, the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class LiengMauTayTest extends BettingTableTestBase {

    /** The betting buttons. */
    private static final int[] CONTROLS = {R.id.liengmau_raise, R.id.liengmau_call, R.id.liengmau_allin,
        R.id.liengmau_draw, R.id.liengmau_draw_bet};

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: the labels read whole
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

        // two cards each and the ante, the other's face down by his place (they showed at the showdown
        // only); the other (after the dealer) checks, the user calls
        assertTrue(idle(() -> table.playing && cards(game, USER) == 2, 15000));
        assertTrue(idle(() -> backs(game, OTHER) == 2, 5000));
        assertTrue(move(2, 0).has("ok"));
        assertTrue(idle(() -> controls.callBetButton.getVisibility() == View.VISIBLE, 15000));
        // the buttons beside the user's place and cards ("Tố" and "Theo" lay over the cards), the title
        // clear of the top places
        BaiCaoTest.assertOwnPlaceClear(game, CONTROLS);
        BaiCaoTest.assertTitleClear(game);
        // a draw before the draw street is refused: no bet goes after it, the turn and its buttons stay
        controls.drawButton.performClick();
        assertTrue(idle(() -> "Chưa đến lượt rút bài".equals(ShadowToast.getTextOfLatestToast())
                && controls.callBetButton.isShown(), 15000));
        synchronized (table) {
            assertEquals(table.player(USER), ((BettingRules.Round) table.round).turn);
        }
        controls.callBetButton.performClick();

        // the draw street: a plain bet is refused before the draw; the other draws without a bet
        assertTrue(idle(() -> street(table) == 1, 15000));
        assertEquals("Bạn phải rút bài trước", move(2, 0).optString("msg"));
        assertTrue(move(6, 0).has("ok"));
        assertEquals(3, BettingRules.seat(table.player(OTHER)).cards.size());
        assertTrue(idle(() -> backs(game, OTHER) == 3, 5000));
        assertTrue(move(2, 0).has("ok"));

        // the user's "Tố" before the draw is refused: the buttons of the turn come back
        assertTrue(idle(() -> controls.drawBetButton.getVisibility() == View.VISIBLE, 15000));
        controls.raiseBetButton.performClick();
        assertTrue(idle(() -> "Bạn phải rút bài trước".equals(ShadowToast.getTextOfLatestToast())
                && controls.drawBetButton.isShown(), 15000));

        // the user draws with a bet of one table bet; the other calls and the hands are shown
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

    @Test
    @Config(qualifiers = "w800dp-h480dp-land") // the start's size; the round above runs at 640x360
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOtherAtTheTopRightPlaceShowsHisCardsClearOfTheTitle() throws Exception {
        Table table = server.tables.of("LIENGMAU").get(0);
        LiengMauTayActivity game = StartHelper.openTable(USER, "LIENGMAU", table.id, 0);
        GameActionControlsLiengMau controls = (GameActionControlsLiengMau) game.actionControls2;
        assertTrue(idle(() -> controls.startButton.isShown() && game.tableData.maxBuyIn > 0, 15000));
        BaiCaoTest.assertTitleClear(game);
        controls.startButton.performClick();
        assertTrue(idle(() -> table.player(USER).stake == 100 * table.bet, 10000));

        // the other sits four seats on, at the top right place (by the title's old place), and buys in
        other = new TableClient(server, OTHER, "secret2");
        other.request(Commands.TABLE_COMMAND, 0, new JSONArray().put("LIENGMAU").put(table.id)
            .put((table.player(USER).seat + 4) % 9).put(0));
        other.request(Commands.PLAY_COMMAND, 1, new JSONArray().put("LIENGMAU").put(2000));

        // his cards show face down by his place from the deal, clear of the title
        assertTrue(idle(() -> table.playing && cards(game, USER) == 2 && backs(game, OTHER) == 2, 15000));
        BaiCaoTest.assertTitleClear(game);
        // he checks: the user's buttons lie beside the user's place and cards
        assertTrue(move(2, 0).has("ok"));
        assertTrue(idle(() -> controls.callBetButton.isShown(), 15000));
        BaiCaoTest.assertOwnPlaceClear(game, CONTROLS);
    }

    // ---- helpers ----

    /** The face-down cards that show at the player's place. */
    private static int backs(GameActivity game, String player) {
        View seat = game.seats.get(player);
        if (seat == null) return -1;
        ViewGroup group = (ViewGroup) ((ViewGroup) seat.findViewById(R.id.cardhidegroup)).getChildAt(0);
        int shown = 0;
        for (int i = 0; i < group.getChildCount(); i++) shown += group.getChildAt(i).isShown() ? 1 : 0;
        return shown;
    }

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
