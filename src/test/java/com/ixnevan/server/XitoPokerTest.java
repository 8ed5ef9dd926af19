package com.ixnevan.server;

import static com.ixnevan.StartHelper.cards;
import static com.ixnevan.StartHelper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixnevan.StartHelper;
import com.ixnevan.api.service.Commands;
import com.ixnevan.customviews.game.XitoSelectCardBoard;
import com.ixnevan.games.data.PokerTableData;
import com.ixnevan.games.songbai.BaiToActivity;
import com.ixnevan.ui.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A round of Xito and one of Poker from the lobby's open-table path against the in-process
 * stand-in game server, a second player on a plain link (TableClient); both check or call to the
 * showdown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class XitoPokerTest extends BettingTableTestBase {

    public XitoPokerTest() {
        super("1000");
    }

    @Test
    public void aXitoRoundOpensACardEachAndGoesToFiveCards() throws Exception {
        Table table = server.tables.of("XITO").get(0);
        table.random = new Random(3);
        BaiToActivity game = sitAndBuyIn("XITO", table);

        // two cards each; the user opens the second on the board, the other player the first
        assertTrue(idle(() -> board(game) != null && board(game).isShown() && cards(game, USER) == 2, 15000));
        game.findViewById(R.id.card2).performClick();
        game.findViewById(R.id.confirm_select_card).performClick();
        assertTrue(other.request(Commands.PLAY_COMMAND, 4, new JSONArray().put("XITO").put(0)).has("ok"));
        assertTrue(idle(() -> turn(table) != null, 10000));
        List<JSONArray> mine = BettingRules.seat(table.player(USER)).cards;
        List<JSONArray> theirs = BettingRules.seat(table.player(OTHER)).cards;
        assertEquals(2, theirs.size());

        play(game, table);
        assertEquals(5, mine.size());
        long change = Integer.signum(PokerHand.xito(mine).compareTo(PokerHand.xito(theirs))) * table.bet;
        assertEquals(CHIPS + change, server.getChips(USER));
        assertEquals(CHIPS - change, server.getChips(OTHER));
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land") // the start's size; the class's other tests and Lieng's run at 640x360
    public void aPokerRoundPostsTheBlindsAndTurnsUpTheBoard() throws Exception {
        Table table = server.tables.of("POKER").get(0);
        table.random = new Random(3);
        BaiToActivity game = sitAndBuyIn("POKER", table);

        // the dealer posts the small blind and bets first: a call through the controls
        assertTrue(idle(() -> turn(table) != null && cards(game, USER) == 2, 15000));
        assertSeatsApart(game);
        assertEquals(table.bet / 2, BettingRules.seat(table.player(USER)).streetBet);
        assertEquals(table.bet, BettingRules.seat(table.player(OTHER)).streetBet);
        List<JSONArray> hole = new ArrayList<>(BettingRules.seat(table.player(USER)).cards);
        List<JSONArray> theirs = new ArrayList<>(BettingRules.seat(table.player(OTHER)).cards);
        BettingRules.Round round = (BettingRules.Round) table.round;

        play(game, table);
        assertEquals(5, round.board.size());
        // the app shows the board of the last street
        assertTrue(idle(() -> game.tableData instanceof PokerTableData
            && ((PokerTableData) game.tableData).extraEntries != null
            && ((PokerTableData) game.tableData).extraEntries.length == 5, 5000));
        hole.addAll(round.board);
        theirs.addAll(round.board);
        long change = Integer.signum(PokerHand.best(hole).compareTo(PokerHand.best(theirs))) * table.bet;
        assertEquals(CHIPS + change, server.getChips(USER));
        assertEquals(CHIPS - change, server.getChips(OTHER));
    }

    // ---- helpers ----

    /** Both check or call in turn, the user through the controls, until the round's result. */
    private void play(BaiToActivity game, Table table) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (table.playing && System.currentTimeMillis() < end) {
            Table.Player turn = turn(table);
            if (turn != null && turn.name().equals(OTHER)) {
                BettingRules.Round round = (BettingRules.Round) table.round;
                long owed = round.currentBet - BettingRules.seat(turn).streetBet;
                assertTrue(other.request(Commands.PLAY_COMMAND, 2, new JSONArray().put(table.game).put(owed)).has("ok"));
            } else if (turn != null) {
                View call = game.findViewById(R.id.call).findViewById(R.id.btn_game_btn);
                if (idle(() -> USER.equals(game.lastSeatId) && call.isShown() && call.isEnabled(), 10000)) {
                    call.performClick();
                    idle(() -> turn(table) != turn, 5000);
                }
            } else {
                idle(() -> false, 100);
            }
        }
        assertTrue(!table.playing);
    }

    private static XitoSelectCardBoard board(BaiToActivity game) {
        Object view = game.findViewById(R.id.card2);
        while (view instanceof View && !(view instanceof XitoSelectCardBoard)) view = ((View) view).getParent();
        return view instanceof XitoSelectCardBoard ? (XitoSelectCardBoard) view : null;
    }
}
