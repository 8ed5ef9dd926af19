package com.ixnevan.server;

import static com.ixnevan.StartHelper.buyDialog;
import static com.ixnevan.StartHelper.cards;
import static com.ixnevan.StartHelper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ixnevan.StartHelper;
import com.ixnevan.api.service.Commands;
import com.ixnevan.games.TableClient;
import com.ixnevan.games.songbai.LiengActivity;
import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Lieng from the lobby's open-table path against the in-process stand-in game server, a second
 * player (or eight more, a full table) on plain links (TableClient); and the hand ranking the showdown
 * rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class LiengTest extends BettingTableTestBase {

    @Test
    public void aRoundIsDealtBetShownAndPaid() throws Exception {
        Table table = server.tables.of("LIENG").get(0);
        table.random = new Random(5);
        LiengActivity game = sitAndBuyIn("LIENG", table);

        // the deal: three cards each, the ante on the table, the other player (after the dealer) first
        assertTrue(idle(() -> table.playing && cards(game, USER) == 3, 15000));
        long stake = table.player(USER).stake + table.bet;
        assertTrue(stake >= 10 * table.bet && stake <= 100 * table.bet);
        assertEquals("Tố ít nhất 100", refusal(bet(50)));
        assertTrue(bet(0).has("ok"));

        // the user's turn: a raise of two bets through the controls, the slider clear of the seats and cards
        assertTrue(idle(() -> USER.equals(game.lastSeatId) && game.findViewById(R.id.raise).isEnabled(), 15000));
        game.findViewById(R.id.raise).performClick();
        assertSeatsApart(game);
        // nothing is owed, so the presets count from nothing: 3x is three bets, the pot the two antes
        game.findViewById(R.id.raise_bar_3x_btn).performClick();
        assertEquals("$" + MoneyFormat.formatAmount(3 * table.bet), tips(game));
        game.findViewById(R.id.raise_bar_pot_btn).performClick();
        assertEquals("$" + MoneyFormat.formatAmount(2 * table.bet), tips(game));
        seekBar(game.actionControls2.betSeekBar).setProgress(200);
        game.findViewById(R.id.raise).performClick();
        JSONArray raise = awaitMove(USER);
        assertEquals(3, raise.getInt(1));
        assertEquals(300, raise.getLong(3));

        // the other may not check now; a call ends the street, and the hands are shown
        assertEquals("Bạn phải theo hoặc úp bỏ", refusal(bet(0)));
        JSONArray call = bet(200).getJSONArray("ok");
        assertTrue(call.getBoolean(5));
        assertTrue(idle(() -> cards(game, OTHER) == 3, 15000));
        assertTrue(idle(() -> !table.playing, 5000));

        // the pot of 600 goes to the better hand
        BettingRules.Hand mine = LiengRules.LiengHand.of(BettingRules.seat(table.player(USER)).cards);
        BettingRules.Hand theirs = LiengRules.LiengHand.of(BettingRules.seat(table.player(OTHER)).cards);
        long change = Integer.signum(mine.compareTo(theirs)) * 300L;
        assertEquals(CHIPS + change, server.getChips(USER));
        assertEquals(CHIPS - change, server.getChips(OTHER));
        assertEquals(stake + change, table.player(USER).stake);
        assertTrue(idle(() -> game.seats.get(USER) != null && game.seats.get(USER).getCash() == table.player(USER).stake, 15000));
    }

    @Test
    public void aTurnThatRunsOutFoldsTheHand() throws Exception {
        Table table = server.tables.of("LIENG").get(0);
        LiengActivity game = sitAndBuyIn("LIENG", table);

        // the other player checks; the user lets the countdown run out (the server's own minute would
        // check for him), in long steps of the looper's clock: the app folds and the server is told
        assertTrue(idle(() -> table.playing && cards(game, USER) == 3, 15000));
        assertTrue(bet(0).has("ok"));
        assertTrue(idle(() -> USER.equals(game.lastSeatId), 15000));
        assertTrue(idle(() -> BettingRules.seat(table.player(USER)).folded, 15000, 1000));
        assertTrue(idle(() -> !table.playing, 5000));
        assertEquals(CHIPS - table.bet, server.getChips(USER));
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land") // the round above runs at 640x360
    public void aFullTableShowsEachPlayerAndHandApart() throws Exception {
        Table table = server.tables.of("LIENG").get(0);
        ((BettingRules) table.rules).startMillis = 3000; // the deal waits for all nine to buy in
        LiengActivity game = StartHelper.openTable(USER, "LIENG", table.id, 0);
        assertTrue(idle(() -> buyDialog() != null, 15000));
        Map<String, TableClient> players = new HashMap<>();
        for (int i = 1; i < 9; i++) {
            server.addUser("p" + i, "secret2", CHIPS);
            players.put("p" + i, new TableClient(server, "p" + i, "secret2"));
            players.get("p" + i).request(Commands.TABLE_COMMAND, 0, new JSONArray().put("LIENG").put(table.id).put(-1).put(0));
        }
        for (TableClient player : players.values()) {
            player.request(Commands.PLAY_COMMAND, 1, new JSONArray().put("LIENG").put(2000));
        }
        buyDialog().findViewById(R.id.dialogbuychipjoinroom_submit).performClick();

        // all nine places dealt; the others check or call, the user raises through the slider; all hands shown
        assertTrue(idle(() -> table.playing && cards(game, USER) == 3, 15000));
        while (idle(() -> !table.playing || turn(table) != null, 15000) && table.playing) {
            Table.Player turn = turn(table);
            if (turn.name().equals(USER)) {
                assertTrue(idle(() -> game.findViewById(R.id.raise).isEnabled(), 15000));
                game.findViewById(R.id.raise).performClick();
                assertSeatsApart(game);
                game.findViewById(R.id.raise).performClick();
            } else {
                long owed = ((BettingRules.Round) table.round).currentBet - BettingRules.seat(turn).streetBet;
                players.get(turn.name()).request(Commands.PLAY_COMMAND, 2, new JSONArray().put("LIENG").put(owed));
            }
            idle(() -> turn(table) != turn, 5000);
        }
        // all hands shown, once the bubbles with their names (for a while a fifth view of each seat) are gone
        assertTrue(idle(() -> game.seats.size() == 9 && game.seats.keySet().stream()
            .allMatch(p -> cards(game, p) == 3 && game.seats.get(p).getChildCount() == 4), 15000));
        assertSeatsApart(game);
        for (TableClient player : players.values()) player.close();
    }

    @Test
    public void handsRankSapLiengAnhThenPoints() {
        List<String> order = Arrays.asList(
            "1:0 1:1 1:2",     // Sáp A
            "2:0 2:1 2:2",     // Sáp 2
            "12:0 13:1 1:2",   // Liêng Q-K-A
            "11:0 12:1 13:2",  // Liêng J-Q-K
            "2:0 3:1 4:2",     // Liêng 2-3-4
            "1:3 2:1 3:2",     // Liêng A-2-3, the lowest
            "13:3 13:1 12:2",  // Ảnh, K of suit 3 high
            "13:0 11:1 11:2",  // Ảnh, K of suit 0 high
            "1:0 2:1 6:2",     // 9 points
            "10:0 13:1 8:2",   // 8 points, K high
            "4:0 2:1 2:2",     // 8 points, 4 high
            "5:0 10:1 13:2");  // 5 points
        for (int i = 0; i + 1 < order.size(); i++) {
            LiengRules.LiengHand better = hand(order.get(i));
            LiengRules.LiengHand worse = hand(order.get(i + 1));
            assertTrue(order.get(i) + " over " + order.get(i + 1), better.compareTo(worse) > 0);
            assertTrue(worse.compareTo(better) < 0);
        }
        assertEquals("Sáp", hand("1:0 1:1 1:2").name());
        assertEquals("Liêng", hand("1:3 2:1 3:2").name());
        assertEquals("Ảnh", hand("13:0 11:1 11:2").name());
        assertEquals("0 điểm", hand("10:0 13:1 10:2").name());
    }

    // ---- helpers ----

    private static LiengRules.LiengHand hand(String cards) {
        List<JSONArray> list = new java.util.ArrayList<>();
        for (String card : cards.trim().split(" ")) {
            String[] parts = card.split(":");
            list.add(new JSONArray().put(Integer.parseInt(parts[0])).put(Integer.parseInt(parts[1])));
        }
        return LiengRules.LiengHand.of(list);
    }

    /** The other player's bet (PLAY_COMMAND 2 [LIENG, amount]); its reply. */
    private JSONObject bet(long amount) throws Exception {
        return other.request(Commands.PLAY_COMMAND, 2, new JSONArray().put("LIENG").put(amount));
    }

    /** The amount the raise slider shows. */
    private static String tips(LiengActivity game) {
        return ((TextView) game.actionControls2.betSeekBar.findViewById(R.id.textView1)).getText().toString();
    }

    private static String refusal(JSONObject reply) {
        return reply.optString("msg", "accepted: " + reply);
    }

    /** The move push (GAME_COMMAND 2) of this player that the other player gets. */
    private JSONArray awaitMove(String player) throws Exception {
        JSONArray[] move = new JSONArray[1];
        assertTrue(idle(() -> {
            try {
                TableClient.Message m = other.push(Commands.GAME_COMMAND, 5);
                if (m != null && m.type == 2 && m.array().getString(0).equals(player)) move[0] = m.array();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return move[0] != null;
        }, 15000));
        return move[0];
    }
}
