package com.ixnevan.server;

import static com.ixnevan.StartHelper.buyDialog;
import static com.ixnevan.StartHelper.cards;
import static com.ixnevan.StartHelper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.ixnevan.StartHelper;
import com.ixnevan.api.service.Commands;
import com.ixnevan.customviews.ButtonCheckHybrid;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.game.CardView;
import com.ixnevan.customviews.game.GameCardShowGroup;
import com.ixnevan.customviews.game.XitoSelectCardBoard;
import com.ixnevan.games.TableClient;
import com.ixnevan.games.data.PokerTableData;
import com.ixnevan.games.songbai.BaiToActivity;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * A round of Xito and one of Poker from the lobby's open-table path against the in-process
 * stand-in game server, a second player (or more, a full table) on a plain link (TableClient); all
 * check or call to the showdown.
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
        assertPlacesApart(game);

        play(game, table);
        assertEquals(5, mine.size());
        // the other player, at the lower right place, shows the hand whole: five cards, the hole card turned
        // up where its back lay (it came after the back, left in place: six cards)
        Card hole = new Card(theirs.get(0));
        assertTrue(idle(() -> {
            List<CardView> shown = ((GameCardShowGroup) game.seats.get(OTHER).findViewById(R.id.cardshowgroup)).getCards();
            return cards(game, OTHER) == 5 && shown.size() == 5 && hole.isSameCard(shown.get(0).getCard());
        }, 10000));
        assertPlacesApart(game);
        long change = Integer.signum(PokerHand.xito(mine).compareTo(PokerHand.xito(theirs))) * table.bet;
        assertEquals(CHIPS + change, server.getChips(USER));
        assertEquals(CHIPS - change, server.getChips(OTHER));
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land") // the round above runs at 640x360
    public void aFullXitoTableShowsEachPlaceAndHandWhole() throws Exception {
        Table table = server.tables.of("XITO").get(0);
        BaiToActivity game = seatAll(table, 5);

        // all five open a card; at each of the user's turns the raise slider opens, then all call; all hands shown
        assertTrue(idle(() -> board(game) != null && board(game).isShown() && cards(game, USER) == 2, 15000));
        game.findViewById(R.id.card2).performClick();
        game.findViewById(R.id.confirm_select_card).performClick();
        for (TableClient player : players.values()) player.request(Commands.PLAY_COMMAND, 4, new JSONArray().put("XITO").put(0));
        everyoneCalls(game, table, () -> {
            game.findViewById(R.id.raise).performClick();
            assertPlacesApart(game);
        });
        assertTrue(idle(() -> game.seats.size() == 5 && game.seats.keySet().stream().allMatch(p -> cards(game, p) >= 5), 15000));
        assertPlacesApart(game);
    }

    @Test
    public void aFullPokerRingShowsTheWholeBoardClearOfEveryPlace() throws Exception {
        Table table = server.tables.of("POKER").get(0);
        BaiToActivity game = seatAll(table, 9);

        // all nine check or call; at the river and once all hands show, the board lies whole and clear
        assertTrue(idle(() -> table.playing && cards(game, USER) == 2, 15000));
        everyoneCalls(game, table, () -> {
            if (((BettingRules.Round) table.round).street == 3) assertBoardWhole(game);
        });
        assertTrue(idle(() -> game.seats.size() == 9 && game.seats.keySet().stream().allMatch(p -> cards(game, p) == 2), 15000));
        assertBoardWhole(game);
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land") // the start's size; the class's other tests and Lieng's run at 640x360
    public void aPokerRoundPostsTheBlindsAndTurnsUpTheBoard() throws Exception {
        Table table = server.tables.of("POKER").get(0);
        table.random = new Random(3);
        BaiToActivity game = sitAndBuyIn("POKER", table);

        // the dealer posts the small blind and bets first: a call of the half bet owed through the controls
        assertTrue(idle(() -> turn(table) != null && cards(game, USER) == 2, 15000));
        assertSeatsApart(game);
        assertEquals(table.bet / 2, BettingRules.seat(table.player(USER)).streetBet);
        assertEquals(table.bet, BettingRules.seat(table.player(OTHER)).streetBet);
        List<JSONArray> hole = new ArrayList<>(BettingRules.seat(table.player(USER)).cards);
        List<JSONArray> theirs = new ArrayList<>(BettingRules.seat(table.player(OTHER)).cards);
        BettingRules.Round round = (BettingRules.Round) table.round;
        assertTrue(idle(() -> USER.equals(game.lastSeatId), 10000));
        assertEquals(callLabel(game, table.bet / 2), ((ButtonCheckHybrid) game.findViewById(R.id.call)).getText());

        // on the flop the other bets, the user raises two bets through the slider and the other two more: the
        // call reads and sends what the user owes (the chip labels, off since the blinds were collected, had
        // not counted the user's raise, and the call read and sent the whole bet)
        play(game, table, () -> round.street == 1 && turn(table) == table.player(OTHER));
        assertTrue(other.request(Commands.PLAY_COMMAND, 2, new JSONArray().put("POKER").put(table.bet)).has("ok"));
        View raise = game.findViewById(R.id.raise);
        assertTrue(idle(() -> USER.equals(game.lastSeatId) && raise.isEnabled(), 10000));
        raise.performClick();
        seekBar(game.actionControls2.betSeekBar).setProgress(200);
        raise.performClick();
        assertTrue(idle(() -> turn(table) == table.player(OTHER), 5000));
        assertEquals(3 * table.bet, BettingRules.seat(table.player(USER)).streetBet);
        assertTrue(other.request(Commands.PLAY_COMMAND, 2, new JSONArray().put("POKER").put(5 * table.bet)).has("ok"));
        View call = game.findViewById(R.id.call).findViewById(R.id.btn_game_btn);
        assertTrue(idle(() -> USER.equals(game.lastSeatId) && call.isEnabled() && game.biggestRaise == 6 * table.bet, 10000));
        assertEquals(callLabel(game, 3 * table.bet), ((ButtonCheckHybrid) game.findViewById(R.id.call)).getText());
        call.performClick();
        assertTrue(idle(() -> turn(table) != table.player(USER), 5000));
        assertEquals(BettingRules.CALL, BettingRules.seat(table.player(USER)).code);
        long stake = round.paid.get(table.player(USER));

        play(game, table);
        assertEquals(5, round.board.size());
        // the app shows the board of the last street
        assertTrue(idle(() -> game.tableData instanceof PokerTableData
            && ((PokerTableData) game.tableData).extraEntries != null
            && ((PokerTableData) game.tableData).extraEntries.length == 5, 5000));
        assertBoardWhole(game);
        hole.addAll(round.board);
        theirs.addAll(round.board);
        long change = Integer.signum(PokerHand.best(hole).compareTo(PokerHand.best(theirs))) * stake;
        assertEquals(CHIPS + change, server.getChips(USER));
        assertEquals(CHIPS - change, server.getChips(OTHER));
    }

    // ---- helpers ----

    /** The others at a full table, p1, p2, ..., on plain links. */
    private final Map<String, TableClient> players = new HashMap<>();

    /** The user opens the table; at the buy-in dialog the others sit and buy in, then the user. */
    private BaiToActivity seatAll(Table table, int seated) throws Exception {
        ((BettingRules) table.rules).startMillis = 3000; // the deal waits for all to buy in
        BaiToActivity game = StartHelper.openTable(USER, table.game, table.id, 0);
        assertTrue(idle(() -> buyDialog() != null, 15000));
        for (int i = 1; i < seated; i++) {
            server.addUser("p" + i, "secret2", CHIPS);
            players.put("p" + i, new TableClient(server, "p" + i, "secret2"));
            players.get("p" + i).request(Commands.TABLE_COMMAND, 0, new JSONArray().put(table.game).put(table.id).put(-1).put(0));
        }
        for (TableClient player : players.values()) {
            player.request(Commands.PLAY_COMMAND, 1, new JSONArray().put(table.game).put(2000));
        }
        buyDialog().findViewById(R.id.dialogbuychipjoinroom_submit).performClick();
        return game;
    }

    @After
    public void closePlayers() {
        for (TableClient player : players.values()) player.close();
    }

    /** Each at the full table checks or calls in turn to the round's result, the user through the controls after check. */
    private void everyoneCalls(BaiToActivity game, Table table, Runnable check) throws Exception {
        while (idle(() -> !table.playing || turn(table) != null, 15000) && table.playing) {
            Table.Player turn = turn(table);
            if (turn.name().equals(USER)) {
                View call = game.findViewById(R.id.call).findViewById(R.id.btn_game_btn);
                assertTrue(idle(() -> USER.equals(game.lastSeatId) && call.isShown() && call.isEnabled(), 15000));
                check.run();
                call.performClick();
            } else {
                long owed = ((BettingRules.Round) table.round).currentBet - BettingRules.seat(turn).streetBet;
                players.get(turn.name()).request(Commands.PLAY_COMMAND, 2, new JSONArray().put(table.game).put(owed));
            }
            idle(() -> turn(table) != turn, 5000);
        }
    }

    /** Both check or call in turn, the user through the controls, until the round's result. */
    private void play(BaiToActivity game, Table table) throws Exception {
        play(game, table, () -> false);
        assertTrue(!table.playing);
    }

    /** As play(game, table), until the round's result or until the condition holds. */
    private void play(BaiToActivity game, Table table, BooleanSupplier until) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (table.playing && !until.getAsBoolean() && System.currentTimeMillis() < end) {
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
        assertTrue(!table.playing || until.getAsBoolean());
    }

    /** A place's box, and its hidden and shown cards. */
    private static final int[] PARTS = {R.id.background, R.id.cardhidegroup, R.id.cardshowgroup};
    /** The betting controls and the parts of the raise slider. */
    private static final int[] CONTROLS = {R.id.lieng_controls_row, R.id.raise_bar_presets, R.id.raise_bar_plus_btn,
        R.id.raise_seek_bar, R.id.raise_bar_minus_btn};

    /**
     * Each place's box and cards show whole (the cards of Xito's right places lay outside their seat, cut
     * off) and apart from the other places' and from the controls and the slider while it shows (the lower
     * right place lay over the user's box and cards).
     */
    private static void assertPlacesApart(BaiToActivity game) {
        assertTrue(idle(() -> StartHelper.laidOut(game), 5000));
        for (SeatGeneral seat : game.seats.values()) {
            List<View> others = new ArrayList<>();
            for (int id : CONTROLS) others.add(game.findViewById(id));
            for (SeatGeneral next : game.seats.values()) if (next != seat) for (int id : PARTS) others.add(next.findViewById(id));
            for (int id : PARTS) {
                View part = seat.findViewById(id);
                if (part.getWidth() == 0) continue; // no cards yet
                assertTrue(StartHelper.rect(part) + " cut", StartHelper.showsWhole(part));
                StartHelper.assertClear(part, others.toArray(new View[0]));
            }
        }
    }

    /** Poker's five board cards show whole and clear of every place's box and cards. */
    private static void assertBoardWhole(BaiToActivity game) {
        ViewGroup board = (ViewGroup) game.findViewById(R.id.showcardcenter);
        assertTrue(idle(() -> board.getChildCount() == 5 && StartHelper.laidOut(game), 5000));
        List<View> places = new ArrayList<>();
        for (SeatGeneral seat : game.seats.values()) for (int id : PARTS) places.add(seat.findViewById(id));
        for (int i = 0; i < board.getChildCount(); i++) {
            assertTrue(StartHelper.rect(board.getChildAt(i)) + " cut", StartHelper.showsWhole(board.getChildAt(i))
                && board.getChildAt(i).getWidth() == board.getChildAt(0).getWidth());
            StartHelper.assertClear(board.getChildAt(i), places.toArray(new View[0]));
        }
    }

    /** The call button's label for this amount owed. */
    private static String callLabel(BaiToActivity game, long owed) {
        return game.getString(R.string.gamecontrol_lieng_call) + " " + owed;
    }

    private static XitoSelectCardBoard board(BaiToActivity game) {
        Object view = game.findViewById(R.id.card2);
        while (view instanceof View && !(view instanceof XitoSelectCardBoard)) view = ((View) view).getParent();
        return view instanceof XitoSelectCardBoard ? (XitoSelectCardBoard) view : null;
    }
}
