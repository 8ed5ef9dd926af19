package com.ixnevan.games.songbai;

import static com.ixnevan.StartHelper.idle;
import static com.ixnevan.StartHelper.laidOut;
import static com.ixnevan.StartHelper.notHeld;
import static com.ixnevan.StartHelper.refusals;
import static com.ixnevan.StartHelper.visible;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevan.StartHelper;
import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.RequestSender2;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.CardTableTestBase;
import com.ixnevan.games.TableClient;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.songbai.phom.customviews.PlayerSeat;
import com.ixnevan.object.Card;
import com.ixnevan.server.GameServer;
import com.ixnevan.server.Table;
import com.ixnevan.ui.HomeActivity;
import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Phom from the lobby's open-table path, against the in-process stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class PhomTest extends CardTableTestBase {

    private final List<Other> others = new ArrayList<>();
    private final CountDownLatch lastTurns = new CountDownLatch(1);

    @After
    public void closeOthers() {
        for (Other other : others) other.close();
    }

    @Test
    public void aRoundIsPlayedToItsResultByTheUsersMoves() throws Exception {
        Table table = server.tables.of("PHOM").get(0);
        table.random = new Random(5);
        PhomActivity game = startRound(table);
        String bot = table.seated().get(1).name();
        long total = server.getChips(USER) + server.getChips(bot);

        // each turn: draw (on the third, take the discard), lay down on the fourth turn, and discard the
        // lowest loose card
        int turns = 0;
        TableClient sitter = null;
        while (table.playing) {
            assertTrue(idle(() -> !table.playing || visible(game, R.id.phom_boc) || visible(game, R.id.phom_ha)
                    || visible(game, R.id.phom_danh), 30000));
            if (!table.playing) break;
            PlayerSeat seat = (PlayerSeat) game.seats.get(USER);
            if (visible(game, R.id.phom_boc) && turns == 2) {
                // the bot's discard makes a meld with the user's two eights, which the hint raises; after
                // "Ăn" a tap raises the one card to discard, and "Đánh" discards it
                discardTappedAfter(game, seat, R.id.phom_an);
                turns++;
            } else if (visible(game, R.id.phom_boc) && turns == 3) {
                // the turn to lay down: another player sits down in the free place as the user draws. The
                // main thread runs nothing until the link has handed on the table's new state, the draw's
                // pushes and the refusal of a second draw, in that order; "Hạ" is offered all the same
                server.addUser("hoa99", "secret2", CHIPS);
                sitter = new TableClient(server, "hoa99", "secret2");
                assertTrue(sitter.request(Commands.TABLE_COMMAND, 0, new JSONArray().put("PHOM").put(table.id).put(2).put(0)).has("ok"));
                int before = hand(game);
                game.findViewById(R.id.phom_boc).performClick();
                assertEquals(4, sitter.push(Commands.GAME_COMMAND, 10000).type);
                String[] refusal = new String[1];
                RequestSender2.sendMove(refusals(refusal), 1, new JSONArray());
                for (long end = System.currentTimeMillis() + 10000; refusal[0] == null && System.currentTimeMillis() < end; ) {
                    Thread.sleep(10);
                }
                assertEquals("Bạn đã bốc bài", refusal[0]);
                assertTrue(idle(() -> hand(game) == before + 1 && visible(game, R.id.phom_ha) && game.pendingSeatId.isEmpty(), 10000));
            } else if (visible(game, R.id.phom_boc)) {
                int before = hand(game);
                game.findViewById(R.id.phom_boc).performClick();
                assertTrue(idle(() -> hand(game) == before + 1, 10000));
            } else if (visible(game, R.id.phom_ha)) {
                game.findViewById(R.id.phom_ha).performClick();
                assertTrue(idle(() -> visible(game, R.id.phom_danh), 10000));
            } else {
                int before = hand(game);
                seat.selectCards(new Card[] {lowest(seat)});
                game.findViewById(R.id.phom_danh).performClick();
                assertTrue(idle(() -> hand(game) == before - 1, 10000));
                turns++;
            }
        }
        assertEquals(4, turns);
        sitter.close();

        // the result moves chips between the two only, and the seat shows the user's new chips
        long mine = server.getChips(USER);
        assertTrue(mine != CHIPS);
        assertEquals(total, mine + server.getChips(bot));
        assertTrue(idle(() -> game.seats.get(USER).getCash() == mine, 10000));
        assertTrue(idle(() -> visible(game, R.id.batdau), 10000));
    }

    @Test
    public void afterADrawWhileTheTakeHintIsUpTheTappedCardAloneIsDiscarded() throws Exception {
        Table table = server.tables.of("PHOM").get(0);
        table.random = new Random(5);
        PhomActivity game = startRound(table);
        PlayerSeat seat = (PlayerSeat) game.seats.get(USER);

        // as in the round above, the bot's second discard makes a meld that the hint raises; the user draws instead
        for (int turn = 0; turn < 2; turn++) {
            seat.selectCards(new Card[] {lowest(seat)});
            game.findViewById(R.id.phom_danh).performClick();
            assertTrue(idle(() -> visible(game, R.id.phom_boc), 30000));
            if (turn == 0) {
                game.findViewById(R.id.phom_boc).performClick();
                assertTrue(idle(() -> visible(game, R.id.phom_danh), 10000));
            }
        }
        discardTappedAfter(game, seat, R.id.phom_boc);
    }

    @Test
    public void movesOutOfTurnOrWithCardsNotHeldAreRefused() throws Exception {
        Table table = server.tables.of("PHOM").get(1);
        PhomActivity game = startRound(table);
        PlayerSeat seat = (PlayerSeat) game.seats.get(USER);

        // the user holds ten cards: a draw is refused, and so is a card the hand does not hold
        String[] refusal = new String[1];
        RequestSender2.sendMove(refusals(refusal), 1, new JSONArray());
        assertTrue(idle(() -> refusal[0] != null, 5000));
        assertEquals("Bạn đã bốc bài", refusal[0]);
        refusal[0] = null;
        RequestSender2.sendMove(refusals(refusal), 0, new JSONArray().put(new JSONArray().put(notHeld(seat.getCards())).put(0)));
        assertTrue(idle(() -> refusal[0] != null, 5000));
        assertEquals("Bạn không có lá bài này", refusal[0]);
        assertEquals(10, hand(game));

        // after the user's discard it is the other player's turn: the user's next move is refused
        seat.selectCards(new Card[] {lowest(seat)});
        game.findViewById(R.id.phom_danh).performClick();
        assertTrue(idle(() -> hand(game) == 9, 10000));
        refusal[0] = null;
        RequestSender2.sendMove(refusals(refusal), 1, new JSONArray());
        assertTrue(idle(() -> refusal[0] != null, 5000));
        assertTrue(refusal[0], refusal[0].equals("Chưa đến lượt bạn") || refusal[0].equals("Bạn đã bốc bài"));
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: the title reads whole
    public void withTwoOthersTheTitleTheHandAndTheDiscardsLieWholeOnScreen() throws Exception {
        // the left and right places taken, the top one free
        playWithOthersAt(1, 3);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withThreeOthersTheTitleTheHandAndTheDiscardsLieWholeOnScreen() throws Exception {
        playWithOthersAt(1, 2, 3);
    }

    @Test
    public void aTableJoinedFromTheLobbyKeepsItsIdWhenTheJoinIsAnsweredFirst() throws Exception {
        Table table = server.tables.of("PHOM").get(0);
        table.random = new Random(5);
        // a lobby tile joins the table to watch it; the join's reply is read before the screen sets its table
        HomeActivity home = StartHelper.home(USER);
        home.openGameTable("PHOM", table.id, -1, false, 2);
        ReplyFirstPhom game = (ReplyFirstPhom) StartHelper.next(home, ReplyFirstPhom.class);
        assertTrue(idle(game::loaded, 10000));
        assertEquals(0, game.replyRead.getCount());
        assertEquals(table.id, game.tableId);

        // a free place seats the user at that table, and the round's lay-down turn (the fourth draw) offers "Hạ"
        ((ViewGroup) game.seatHolderView.findViewById(R.id.RelativeLayout1)).getChildAt(0).performClick();
        startRound(game);
        PlayerSeat seat = (PlayerSeat) game.seats.get(USER);
        for (int turn = 0; turn < 3; turn++) {
            seat.selectCards(new Card[] {lowest(seat)});
            game.findViewById(R.id.phom_danh).performClick();
            assertTrue(idle(() -> visible(game, R.id.phom_boc), 30000));
            game.findViewById(R.id.phom_boc).performClick();
            if (turn < 2) assertTrue(idle(() -> hand(game) == 10 && visible(game, R.id.phom_danh), 10000));
        }
        assertTrue(idle(() -> hand(game) == 10 && visible(game, R.id.phom_ha), 10000));
    }

    // ---- helpers ----

    /**
     * The user (seat 0) starts a round with others at these seats. The title reads whole, over no
     * button or place; each card of the hand has a card's size and a tap at its middle raises it,
     * whole, and the next lowers it; through the round, after each of the user's discards and at
     * each of the user's turns, the hand and every place's discards lie whole on screen, under no
     * button or place.
     */
    private void playWithOthersAt(int... seats) throws Exception {
        Table table = server.tables.of("PHOM").get(0);
        table.random = new Random(5);
        PhomActivity game = StartHelper.openTable(USER, "PHOM", table.id, 0);
        assertTrue(live(() -> game.seats.size() == 1, 10000));
        String[] names = {"minh77", "hoa99", "tuan55"};
        for (int i = 0; i < seats.length; i++) {
            server.addUser(names[i], "secret2", CHIPS);
            others.add(new Other(server, names[i], table.id, seats[i], lastTurns));
        }
        assertTrue(live(() -> game.seats.size() == seats.length + 1 && visible(game, R.id.batdau) && laidOut(game), 10000));
        TextView title = (TextView) game.findViewById(R.id.game_table_info);
        assertTrue(title.getText() + " " + StartHelper.rect(title), StartHelper.readsWhole(title));
        StartHelper.assertClear(title, blockers(game));

        game.findViewById(R.id.batdau).performClick();
        assertTrue(live(() -> hand(game) == 10 && visible(game, R.id.phom_danh) && laidOut(game), 30000));
        PlayerSeat seat = (PlayerSeat) game.seats.get(USER);
        ViewGroup cells = (ViewGroup) seat.findViewById(R.id.cardsarray);
        for (int i = 0; i < cells.getChildCount(); i++) {
            View cell = cells.getChildAt(i);
            assertEquals(ViewUtils.getDimensionPixelSize(game, R.dimen.cardlarge_width), cell.getWidth());
            assertEquals(ViewUtils.getDimensionPixelSize(game, R.dimen.cardlarge_height), cell.getHeight());
            StartHelper.tap(cell);
            assertArrayEquals(new Card[] {seat.getCards().get(i)}, seat.getSelectedCards());
            assertWhole(cell, blockers(game));
            StartHelper.tap(cell);
            assertEquals(0, seat.getSelectedCards().length);
        }

        // the user draws, lays down on the fourth turn and discards the lowest card
        int[] discards = {0};
        while (table.playing) {
            assertTrue(live(() -> !table.playing || visible(game, R.id.phom_boc) || visible(game, R.id.phom_ha)
                    || visible(game, R.id.phom_danh), 30000));
            if (!table.playing) break;
            if (visible(game, R.id.phom_boc)) {
                // the user's turn: each place has discarded as often as the user
                assertTrue(live(() -> allDiscarded(game, discards[0]) && laidOut(game), 10000));
                assertRowsWhole(game);
                int before = hand(game);
                game.findViewById(R.id.phom_boc).performClick();
                assertTrue(live(() -> hand(game) == before + 1, 10000));
            } else if (visible(game, R.id.phom_ha)) {
                game.findViewById(R.id.phom_ha).performClick();
                assertTrue(live(() -> visible(game, R.id.phom_danh), 10000));
            } else {
                int before = hand(game);
                seat.selectCards(new Card[] {lowest(seat)});
                game.findViewById(R.id.phom_danh).performClick();
                discards[0]++;
                assertTrue(live(() -> hand(game) == before - 1 && discarded(seat).size() == discards[0] && laidOut(game), 10000));
                assertRowsWhole(game);
                // the others take their last turns (and end the round) once the user's last discard is seen
                if (discards[0] == 4) lastTurns.countDown();
            }
        }
        assertEquals(4, discards[0]);
    }

    /** The user opens the table and starts a round there (startRound(game)). */
    private static PhomActivity startRound(Table table) {
        PhomActivity game = StartHelper.openTable(USER, "PHOM", table.id, 0);
        startRound(game);
        return game;
    }

    /**
     * The user, seated alone at the table, starts a round as its owner: the server seats its own player; ten cards
     * to the user, who begins with a discard.
     */
    private static void startRound(PhomActivity game) {
        assertTrue(idle(() -> visible(game, R.id.batdau), 10000));
        game.findViewById(R.id.batdau).performClick();
        assertTrue(idle(() -> hand(game) == 10 && visible(game, R.id.phom_danh), 30000));
    }

    /**
     * With the take's hint up (two cards raised), the button ("Ăn" or "Bốc") adds a card to the hand; a tap then
     * raises the lowest card alone, and "Đánh" discards it.
     */
    private static void discardTappedAfter(PhomActivity game, PlayerSeat seat, int button) {
        assertTrue(idle(() -> seat.getSelectedCards().length == 2, 10000));
        int before = hand(game);
        StartHelper.tap(game.findViewById(button));
        assertTrue(idle(() -> hand(game) == before + 1 && visible(game, R.id.phom_danh) && laidOut(game), 10000));
        Card low = lowest(seat);
        StartHelper.tap(((ViewGroup) seat.findViewById(R.id.cardsarray)).getChildAt(seat.getCards().indexOf(low)));
        assertArrayEquals(new Card[] {low}, seat.getSelectedCards());
        StartHelper.tap(game.findViewById(R.id.phom_danh));
        assertTrue(idle(() -> hand(game) == before, 10000));
    }

    /** The hand's cards and every place's discards lie whole on screen, under no button or place. */
    private static void assertRowsWhole(PhomActivity game) {
        View[] blockers = blockers(game);
        ViewGroup cells = (ViewGroup) game.seats.get(USER).findViewById(R.id.cardsarray);
        for (int i = 0; i < cells.getChildCount(); i++) assertWhole(cells.getChildAt(i), blockers);
        for (SeatGeneral seat : game.seats.values()) {
            for (View card : discarded(seat)) assertWhole(card, blockers);
        }
    }

    /** The card shows whole: on screen, cut by none of the views it lies in, under none of the blockers. */
    private static void assertWhole(View card, View[] blockers) {
        assertTrue(StartHelper.rect(card) + " cut", StartHelper.showsWhole(card));
        StartHelper.assertClear(card, blockers);
    }

    /** The table's buttons, the action bar's, and every place: each player and each free place. */
    private static View[] blockers(PhomActivity game) {
        List<View> views = new ArrayList<>();
        for (int id : new int[] {R.id.buttonBack, R.id.btn_option, R.id.buttonLock, R.id.buttonGetChip, R.id.btn_screenshot,
                R.id.signal_level, R.id.buttonChat}) {
            views.add(game.findViewById(id));
        }
        ViewGroup bar = (ViewGroup) game.findViewById(R.id.phom_danh).getParent();
        for (int i = 0; i < bar.getChildCount(); i++) views.add(bar.getChildAt(i));
        ViewGroup free = (ViewGroup) game.seatHolderView.findViewById(R.id.RelativeLayout1);
        for (int i = 0; i < free.getChildCount(); i++) views.add(free.getChildAt(i));
        for (SeatGeneral seat : game.seats.values()) views.add(seat.findViewById(R.id.background));
        return views.toArray(new View[0]);
    }

    /** The cards of the place's discard row. */
    private static List<View> discarded(SeatGeneral seat) {
        ViewGroup row = (ViewGroup) seat.findViewById(R.id.row_discard).findViewById(R.id.RelativeLayout1);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) cards.add(row.getChildAt(i));
        return cards;
    }

    private static boolean allDiscarded(PhomActivity game, int count) {
        for (SeatGeneral seat : game.seats.values()) {
            if (discarded(seat).size() != count) return false;
        }
        return true;
    }

    /**
     * Idles the main looper with its clock no faster than real time: the table's network thread
     * waits in real time for the moves it shows, and the table rejoins when the looper's clock
     * runs through 40 s with no message (RoundTimeoutTimer).
     */
    private static boolean live(BooleanSupplier condition, long timeoutMs) {
        return StartHelper.idle(condition, timeoutMs, 10);
    }

    private static int hand(PhomActivity game) {
        Object seat = game.seats.get(USER);
        return seat instanceof PlayerSeat ? ((PlayerSeat) seat).getCards().size() : -1;
    }

    private static Card lowest(PlayerSeat seat) {
        Card low = seat.getCards().get(0);
        for (Card card : seat.getCards()) {
            if (card.getRank() < low.getRank()) low = card;
        }
        return low;
    }

    /**
     * Another player on a plain link, seated and ready. On its turn it draws, lays down its melds on
     * the fourth turn (once lastTurn is counted down), and discards the first card it holds.
     */
    private static final class Other extends Thread {
        private final TableClient link;
        private final String name;
        private final List<String> hand = new ArrayList<>();
        private final CountDownLatch lastTurn;
        private int discards;

        Other(GameServer server, String name, String tableId, int seat, CountDownLatch lastTurn) throws Exception {
            this.name = name;
            this.lastTurn = lastTurn;
            link = new TableClient(server, name, "secret2");
            assertTrue(link.request(Commands.TABLE_COMMAND, 0, new JSONArray().put("PHOM").put(tableId).put(seat).put(0)).has("ok"));
            assertTrue(link.request(Commands.PHOM_STATE, 3, new JSONArray().put(1)).has("ok"));
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            try {
                while (!isInterrupted()) {
                    TableClient.Message push = link.push(Commands.GAME_COMMAND, 1000);
                    if (push == null) continue;
                    JSONArray move = push.array();
                    if (push.type == 5) { // the deal: [first, deck, card, 0, [[from, to, card], ...]]
                        for (int i = 0; i < move.getJSONArray(4).length(); i++) {
                            JSONArray dealt = move.getJSONArray(4).getJSONArray(i);
                            if (dealt.getString(1).equals(name)) hand.add(dealt.getString(2));
                        }
                    } else if (push.type == 0 && move.getString(3).equals(name)) { // a discard, then its turn
                        if (discards == 3) lastTurn.await();
                        link.request(Commands.PHOM_ACTION, 1, new JSONArray());
                    } else if (push.type == 4 && move.getString(0).equals(name)) { // its draw
                        hand.add(move.getString(3));
                        if (discards == 3) {
                            JSONArray laid = link.request(Commands.PHOM_ACTION, 3, new JSONArray().put(0)).getJSONArray("ok");
                            for (int i = 0; i < laid.getJSONArray(0).length(); i++) hand.remove(laid.getJSONArray(0).getJSONArray(i).getString(1));
                            for (int i = 0; i < laid.getJSONArray(1).length(); i++) {
                                for (int j = 0; j < laid.getJSONArray(1).getJSONArray(i).length(); j++) hand.remove(laid.getJSONArray(1).getJSONArray(i).getString(j));
                            }
                        }
                        link.request(Commands.PHOM_ACTION, 0, new JSONArray().put(new JSONArray(hand.remove(0))));
                        discards++;
                    }
                }
            } catch (Exception e) {
                // the link closed
            }
        }

        void close() {
            interrupt();
            link.close();
        }
    }

    /** Phom whose screen sets its table (onGameStateChanged) only once the join's reply has been read. */
    public static final class ReplyFirstPhom extends PhomActivity {
        final CountDownLatch replyRead = new CountDownLatch(1);

        @Override
        protected boolean withOwnSeat(boolean seated) {
            replyRead.countDown();
            return super.withOwnSeat(seated);
        }

        @Override
        protected void onGameStateChanged(GameState gameState) {
            try {
                replyRead.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            super.onGameStateChanged(gameState);
        }

        /** Whether a table snapshot has built the table (TableStateTask). */
        boolean loaded() {
            return isLoaded;
        }
    }
}
