package com.ixnevan.games.songbai;

import static com.ixnevan.StartHelper.answer;
import static com.ixnevan.StartHelper.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.ixnevan.StartHelper;
import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.RequestSender3;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.GameCardController;
import com.ixnevan.customviews.game.CardView;
import com.ixnevan.games.GameActivity;
import com.ixnevan.games.Localizer;
import com.ixnevan.games.TableClient;
import com.ixnevan.games.songbai.phom.customviews.SendCardZone;
import com.ixnevan.games.songbai.tienlen.customviews.PlayerSeat;
import com.ixnevan.object.Card;
import com.ixnevan.server.GameServer;
import com.ixnevan.server.Table;
import com.ixnevan.server.TienLenRules;
import com.ixnevan.ui.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

/**
 * Tien Len from the lobby's open-table path, against the in-process stand-in game server: the
 * user sits with the house's player, starts, is dealt, plays (quick select and the play button, or
 * a card dragged to the send zone) and passes until the round's result settles the chips; moves
 * out of turn or with cards not held are refused; the user's turn keeps its buttons however far the
 * main thread falls behind the link. At a full table all the user reads and touches
 * lies whole and apart, the plays too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class TienLenTest {

    private static final long CHIPS = 1000000;
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        TienLenRules.botDelayMillis = 50;
        TienLenRules.resultMillis = 300;
        server = StartHelper.startServer();
        server.addUser("lan88", "secret1", CHIPS);
    }

    @After
    public void tearDown() {
        StartHelper.disconnect();
        server.stop();
        TienLenRules.botDelayMillis = 1200;
        TienLenRules.resultMillis = 4000;
    }

    @Test
    public void aRoundIsDealtPlayedPassedAndItsResultSettlesTheChips() throws Exception {
        // the table is reset after the result's chip labels are gone
        TienLenRules.resultMillis = 3000;
        Table table = server.tables.of("TIENLEN_NAM").get(0);
        TienlenActivity game = openAndDeal(table);
        // once the deal is done and the first turn named, the free places take no one until the round ends
        assertTrue(idle(() -> game.lastSeatId.length() > 0, 10000));
        ViewGroup free = (ViewGroup) game.seatHolderView.findViewById(R.id.RelativeLayout1);
        assertTrue(free.getChildCount() > 0 && IntStream.range(0, free.getChildCount()).noneMatch(i -> free.getChildAt(i).isEnabled()));
        // the title starts with the game's name
        TextView title = (TextView) game.findViewById(R.id.game_table_info);
        assertTrue(title.getText().toString().startsWith(Localizer.getGameName("TIENLEN_NAM", game) + ": "));
        int emptyCentre = game.cardController.cardContainer.getChildCount();

        boolean played = false;
        int passes = 0;
        long end = System.currentTimeMillis() + 90000;
        while (table.playing && System.currentTimeMillis() < end) {
            if (!idle(() -> !table.playing || ownTurn(game), 5000) || !table.playing) continue;
            boolean leading = game.cardController.cardContainer.getChildCount() == emptyCentre;
            int held = own(game).getCards().size();
            if (leading || !played) {
                // quick select raises the lowest cards that can be played now
                game.findViewById(R.id.chonnhanh).performClick();
                idle(() -> own(game).getCardList().getSelectedCards().length > 0, leading ? 5000 : 1000);
            }
            if (own(game).getCardList().getSelectedCards().length > 0 && (leading || !played)) {
                game.findViewById(R.id.danh).performClick();
                assertTrue(idle(() -> own(game).getCards().size() < held || !table.playing, 5000));
                played = true;
            } else {
                game.findViewById(R.id.boluot).performClick();
                passes++;
                idle(() -> !ownTurn(game), 5000);
            }
        }
        assertTrue("the round did not end", !table.playing);
        assertTrue(played);
        assertTrue(passes > 0);
        // once the result's labels are gone each seat shows the server's chips: each change counted once
        Map<String, SeatGeneral> shown = new HashMap<>(game.seats);
        // the owner's "Tiếp tục", tapped at once, leads to the start (the house's player is always ready)
        assertTrue(idle(() -> visible(game, R.id.tieptuc), 5000));
        game.findViewById(R.id.tieptuc).performClick();
        assertTrue(idle(() -> visible(game, R.id.batdau), 10000));
        assertTrue(idle(() -> StartHelper.chipsSettled(shown, game.alertController, server), 10000));

        long chips = server.getChips("lan88");
        assertNotEquals(CHIPS, chips);
        assertTrue(idle(() -> game.app.getUserInfo().timestamp == chips, 5000));
        // the table is reset for the next round: the owner keeps the start
        assertTrue(idle(() -> !game.isPlaying && visible(game, R.id.batdau), 10000));
        // and its free places open again
        assertTrue(idle(() -> free.getChildCount() > 0 && IntStream.range(0, free.getChildCount()).allMatch(i -> free.getChildAt(i).isEnabled()), 5000));
    }

    @Test
    public void movesOutOfTurnOrWithCardsNotHeldAreRefused() throws Exception {
        TienLenRules.botDelayMillis = 60000;
        Table table = server.tables.of("TIENLEN_NAM").get(0);
        // a deal that gives the user (seat 0) the lowest card, so the user leads
        for (long seed = 1; ; seed++) {
            table.random = new Random(seed);
            if (holdsLowest(table.shuffledDeck().subList(0, 13))) {
                table.random = new Random(seed);
                break;
            }
        }
        TienlenActivity game = openAndDeal(table);
        assertTrue(idle(() -> ownTurn(game), 5000));
        List<Card> hand = own(game).getCards();

        Card notHeld = null;
        for (int rank = 1; notHeld == null; rank++) {
            Card card = new Card(new JSONArray().put(rank).put(3));
            boolean mine = false;
            for (Card each : hand) mine |= each.isSameCard(card);
            if (!mine) notHeld = card;
        }
        assertEquals("Bạn không có những lá bài này", answer(new Card[]{notHeld}));

        // the lowest card, dragged to the send zone, leads; then it is the house's turn
        ((SendCardZone) own(game).findViewById(R.id.sendcardzone)).onDrop(hand.get(0), 0);
        assertTrue(idle(() -> own(game).getCards().size() == 12 && !ownTurn(game), 5000));
        assertEquals("Chưa đến lượt bạn", answer(new Card[]{own(game).getCards().get(0)}));
        assertEquals(12, own(game).getCards().size());
    }

    @Test
    public void theUsersTurnKeepsItsButtonsWhenTheMainThreadFallsBehind() throws Exception {
        Table table = server.tables.of("TIENLEN_NAM").get(0);
        // a deal that gives the user (seat 0) the lowest card and the two highest twos, which the
        // house's player cannot beat: it passes at once
        for (long seed = 1; ; seed++) {
            table.random = new Random(seed);
            List<JSONArray> mine = table.shuffledDeck().subList(0, 13);
            if (holdsLowest(mine) && mine.stream().filter(c -> c.optInt(0) == 2 && c.optInt(1) >= 2).count() == 2) {
                table.random = new Random(seed);
                break;
            }
        }
        TienlenActivity game = openAndDeal(table);
        assertTrue(idle(() -> ownTurn(game), 5000));

        // the user leads the two of hearts; the house's pass gives the turn back before the play's
        // next-turn step, a second later, has run
        own(game).getCardList().selectCards(new Card[] {new Card(new JSONArray().put(2).put(3))});
        game.findViewById(R.id.danh).performClick();
        assertTrue(StartHelper.idleUntil(() -> ownTurn(game), 5000));

        // the main thread falls behind: that step is due and has not run when the user leads the two of
        // diamonds, and the link hands on the reply and the house's pass first (the server takes a
        // request for the hands once the pass gives the user the turn, and its reply follows the pass)
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        own(game).getCardList().selectCards(new Card[] {new Card(new JSONArray().put(2).put(2))});
        game.findViewById(R.id.danh).performClick();
        boolean turn = false;
        for (long end = System.currentTimeMillis() + 10000; !turn && System.currentTimeMillis() < end; ) {
            BlockingQueue<String> taken = new LinkedBlockingQueue<String>();
            RequestSender3.send(StartHelper.answers(taken), 4, "TIENLEN_NAM");
            turn = "accepted".equals(taken.poll(5, TimeUnit.SECONDS));
        }
        assertTrue(turn);

        // the main thread catches up: the user's turn has its buttons on, and "Đánh" plays
        boolean on = idle(() -> ownTurn(game), 5000);
        assertTrue("turn " + game.lastSeatId + ", pending " + game.pendingSeatId, on);
        own(game).getCardList().selectCards(new Card[] {own(game).getCards().get(0)});
        game.findViewById(R.id.danh).performClick();
        assertTrue(idle(() -> own(game).getCards().size() == 10, 5000));
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: the title reads whole at the start's size
    public void theTitleLiesClearOfTheTopSeatFreeOrTaken() throws Exception {
        Table table = server.tables.of("TIENLEN_NAM").get(0);
        TienlenActivity game = StartHelper.openTable("lan88", "TIENLEN_NAM", table.id, 2);
        // with the house's player the top place is free; a third player sits there
        assertTrue(idle(() -> game.seats.size() == 2 && laidOut(game), 10000));
        assertTitleClear(game);
        server.addUser("minh77", "secret2", CHIPS);
        try (TableClient other = new TableClient(server, "minh77", "secret2")) {
            other.request(Commands.TABLE_COMMAND, 0, new JSONArray().put("TIENLEN_NAM").put(table.id).put(-1).put(0));
            assertTrue(idle(() -> game.seats.size() == 3 && laidOut(game), 10000));
            assertTitleClear(game);
        }
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: the labels read whole
    public void aFullTableLiesWhereTheUserReadsAndTouchesItLeading() throws Exception {
        fullTable(true);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFullTableLiesWhereTheUserReadsAndTouchesItFollowing() throws Exception {
        fullTable(false);
    }

    /**
     * Four at the table, two of them on plain links (one at the top place): the user leads, or
     * minh77 does and hoa55 follows. The hand, the send zone, the others' cards, the title and the
     * buttons lie apart; each play lands whole in the middle, clear of them all.
     */
    private void fullTable(boolean leading) throws Exception {
        Table table = server.tables.of("TIENLEN_NAM").get(0);
        TienlenActivity game = StartHelper.openTable("lan88", "TIENLEN_NAM", table.id, 2);
        assertTrue(idle(() -> game.seats.size() == 2, 10000));
        server.addUser("minh77", "secret2", CHIPS);
        server.addUser("hoa55", "secret3", CHIPS);
        try (TableClient minh = new TableClient(server, "minh77", "secret2");
             TableClient hoa = new TableClient(server, "hoa55", "secret3")) {
            for (TableClient other : new TableClient[] {minh, hoa}) {
                other.request(Commands.TABLE_COMMAND, 0, new JSONArray().put("TIENLEN_NAM").put(table.id).put(-1).put(0));
                other.request(Commands.GAME_COMMAND, 1, new JSONArray().put("TIENLEN_NAM"));
            }
            assertTrue(idle(() -> game.seats.size() == 4 && visible(game, R.id.batdau), 10000));
            // a deal that gives the leader the lowest card
            int lead = table.seated().indexOf(table.seated().stream()
                    .filter(p -> p.name().equals(leading ? "lan88" : "minh77")).findFirst().get());
            for (long seed = 1; ; seed++) {
                table.random = new Random(seed);
                if (holdsLowest(table.shuffledDeck().subList(13 * lead, 13 * lead + 13))) {
                    table.random = new Random(seed);
                    break;
                }
            }
            game.findViewById(R.id.batdau).performClick();
            assertTrue(idle(() -> own(game).getCards().size() == 13 && dealt(game, 13) && laidOut(game), 20000));
            assertTableApart(game, "lan88", R.id.cardsarray1);

            if (leading) {
                assertTrue(idle(() -> ownTurn(game), 5000));
                game.findViewById(R.id.chonnhanh).performClick();
                assertTrue(idle(() -> own(game).getCardList().getSelectedCards().length > 0, 5000));
                game.findViewById(R.id.danh).performClick();
                assertTrue(idle(() -> played(game.cardController) >= 1 && landed(game.cardController), 5000));
                assertPlaysApart(game, "lan88", R.id.cardsarray1);
                // the house's player answers; its play lands beside the first
                assertTrue(idle(() -> played(game.cardController) == 2 && landed(game.cardController), 5000));
                assertPlaysApart(game, "lan88", R.id.cardsarray1);
            } else {
                // minh77 leads and hoa55 beats it (or passes); then it is the user's turn
                for (TableClient other : new TableClient[] {minh, hoa}) {
                    JSONArray plays = other.request(Commands.GAME_COMMAND, 4, new JSONArray()).getJSONArray("ok");
                    if (plays.length() == 0) {
                        other.request(Commands.GAME_COMMAND, 6, new JSONArray());
                        continue;
                    }
                    int before = played(game.cardController);
                    other.request(Commands.GAME_COMMAND, 3, plays.getJSONArray(0));
                    assertTrue(idle(() -> played(game.cardController) > before && landed(game.cardController), 5000));
                    assertPlaysApart(game, "lan88", R.id.cardsarray1);
                }
                assertTrue(idle(() -> ownTurn(game), 5000));
            }
            assertTrue(StartHelper.readsWhole((TextView) game.findViewById(R.id.chonnhanh).findViewById(R.id.text)));
        }
    }

    // ---- helpers ----

    /** Whether every seat but the user's shows count face-down cards. */
    static boolean dealt(GameActivity game, int count) {
        for (Map.Entry<String, SeatGeneral> seat : game.seats.entrySet()) {
            TextView shown = ((View) seat.getValue()).findViewById(R.id.count);
            if (!seat.getKey().equals(game.app.getUserInfo().name) && !shown.getText().toString().equals("" + count)) return false;
        }
        return true;
    }

    /** The number of cards played (each stays where it flew to in the middle). */
    static int played(GameCardController cards) {
        int played = 0;
        for (int i = 0; i < cards.cardContainer.getChildCount(); i++) {
            View card = cards.cardContainer.getChildAt(i);
            if (card instanceof CardView && card.isShown()) played++;
        }
        return played;
    }

    /** Whether the played cards have flown to the middle. */
    static boolean landed(GameCardController cards) {
        for (int i = 0; i < cards.cardContainer.getChildCount(); i++) {
            View card = cards.cardContainer.getChildAt(i);
            if (card.isShown() && card.getAnimation() != null && !card.getAnimation().hasEnded()) return false;
        }
        return true;
    }

    /**
     * What the user reads or touches at the table, which lies apart from the hand and the plays:
     * the free places, each seat's player and gift, the others' face-down cards, the send zone, the
     * title and the buttons.
     */
    static List<View> tableParts(GameActivity game, String user) {
        List<View> parts = new ArrayList<>();
        ViewGroup free = (ViewGroup) game.seatHolderView.findViewById(R.id.RelativeLayout1);
        for (int i = 0; i < free.getChildCount(); i++) parts.add(free.getChildAt(i));
        for (Map.Entry<String, SeatGeneral> seat : game.seats.entrySet()) {
            View view = (View) seat.getValue();
            parts.add(view.findViewById(R.id.background));
            parts.add(view.findViewById(R.id.gift));
            if (!seat.getKey().equals(user)) parts.add(view.findViewById(R.id.cardhidegroup));
        }
        parts.add(((View) game.seats.get(user)).findViewById(R.id.sendcardzone));
        for (int id : new int[] {R.id.game_table_info, R.id.buttonBack, R.id.btn_option, R.id.buttonLock,
                R.id.signal_level, R.id.btn_screenshot, R.id.buttonGetChip, R.id.buttonChat}) {
            parts.add(game.findViewById(id));
        }
        ViewGroup controls = (ViewGroup) ((ViewGroup) game.findViewById(R.id.gameControlsView)).getChildAt(0);
        for (int i = 0; i < controls.getChildCount(); i++) parts.add(controls.getChildAt(i));
        return parts;
    }

    /** The cards of the user's hand. */
    static List<View> hand(GameActivity game, String user, int handId) {
        ViewGroup cards = ((View) game.seats.get(user)).findViewById(handId);
        List<View> hand = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) hand.add(cards.getChildAt(i));
        return hand;
    }

    /**
     * Every card of the user's hand lies whole, over none of the table's parts, and a touch at its
     * middle raises it; each other seat's face-down cards and count lie beside its player, apart
     * from the hand and the rest; the title and the send zone's hint read whole, apart from the rest;
     * the user's own place lies whole, apart from them all (the chat button too).
     */
    static void assertTableApart(GameActivity game, String user, int handId) {
        List<View> parts = tableParts(game, user);
        List<View> hand = hand(game, user, handId);
        for (View card : hand) {
            StartHelper.assertClear(card, parts.toArray(new View[0]));
            StartHelper.tap(card);
            assertTrue("card " + hand.indexOf(card) + " not raised by a touch", card.isSelected());
            StartHelper.tap(card);
        }
        parts.addAll(hand);
        for (Map.Entry<String, SeatGeneral> seat : game.seats.entrySet()) {
            if (seat.getKey().equals(user)) continue;
            View group = ((View) seat.getValue()).findViewById(R.id.cardhidegroup);
            View player = ((View) seat.getValue()).findViewById(R.id.background);
            StartHelper.assertClear(group, parts.toArray(new View[0]));
            Rect near = StartHelper.rect(group);
            near.inset(-2, -2);
            assertTrue(StartHelper.rect(group) + " not beside " + StartHelper.rect(player), Rect.intersects(near, StartHelper.rect(player)));
            assertTrue(StartHelper.rect(group).contains(StartHelper.rect(group.findViewById(R.id.count))));
        }
        TextView title = game.findViewById(R.id.game_table_info);
        View zone = ((View) game.seats.get(user)).findViewById(R.id.sendcardzone);
        StartHelper.assertClear(((View) game.seats.get(user)).findViewById(R.id.background), parts.toArray(new View[0]));
        assertTrue(StartHelper.readsWhole(title));
        assertTrue(StartHelper.readsWhole((TextView) ((ViewGroup) zone).getChildAt(0)));
        StartHelper.assertClear(title, parts.toArray(new View[0]));
        StartHelper.assertClear(zone, parts.toArray(new View[0]));
    }

    /** The played cards lie whole on the table, over none of the hand and the table's parts. */
    static void assertPlaysApart(GameActivity game, String user, int handId) {
        List<View> parts = tableParts(game, user);
        parts.addAll(hand(game, user, handId));
        Rect table = StartHelper.rect(game.findViewById(R.id.table_img));
        ViewGroup played = ((GameCardController) game.findViewById(R.id.gamesendcard)).cardContainer;
        for (int i = 0; i < played.getChildCount(); i++) {
            View card = played.getChildAt(i);
            if (!(card instanceof CardView) || !card.isShown()) continue;
            Rect at = drawn(card);
            assertTrue(at + " off the table " + table, table.contains(at));
            for (View part : parts) {
                if (part != null && part.isShown() && part.getWidth() > 0 && part.getHeight() > 0) {
                    assertFalse(at + " under " + StartHelper.rect(part) + " " + part, Rect.intersects(at, StartHelper.rect(part)));
                }
            }
        }
    }

    /** Where a view is drawn: a played card stays where its flight (translated, turned) ended. */
    static Rect drawn(View view) {
        Rect at = StartHelper.rect(view);
        Animation flight = view.getAnimation();
        if (flight == null) return at;
        Transformation moved = new Transformation();
        flight.getTransformation(AnimationUtils.currentAnimationTimeMillis(), moved);
        RectF box = new RectF(0, 0, view.getWidth(), view.getHeight());
        moved.getMatrix().mapRect(box);
        box.offset(at.left, at.top);
        Rect drawn = new Rect();
        box.roundOut(drawn);
        return drawn;
    }

    /** The title lies whole on screen, over no free place and no seat's player. */
    private static void assertTitleClear(TienlenActivity game) {
        assertTrue(StartHelper.onScreen(game.findViewById(R.id.game_table_info)));
        Rect title = StartHelper.rect(game.findViewById(R.id.game_table_info));
        List<View> seats = new ArrayList<>();
        ViewGroup free = (ViewGroup) game.seatHolderView.findViewById(R.id.RelativeLayout1);
        for (int i = 0; i < free.getChildCount(); i++) seats.add(free.getChildAt(i));
        for (SeatGeneral seat : game.seats.values()) seats.add(((View) seat).findViewById(R.id.background));
        for (View seat : seats) {
            assertFalse(title + " under " + StartHelper.rect(seat), Rect.intersects(title, StartHelper.rect(seat)));
        }
    }

    /** Logs in, opens the table from home as the lobby's play now does, and starts a round. */
    private TienlenActivity openAndDeal(Table table) {
        TienlenActivity game = StartHelper.openTable("lan88", "TIENLEN_NAM", table.id, 2);

        // seated with the house's player; the table's owner may start
        assertTrue(game.seats.keySet() + " " + game.isPlaying + " " + game.findViewById(R.id.batdau).getVisibility()
                + " " + game.findViewById(R.id.batdau).isEnabled() + " " + table.seated().size(),
                idle(() -> game.seats.size() == 2 && own(game) != null && visible(game, R.id.batdau), 10000));
        game.findViewById(R.id.batdau).performClick();
        assertTrue(idle(() -> table.playing && own(game).getCards().size() == 13, 20000));
        return game;
    }

    private static PlayerSeat own(TienlenActivity game) {
        Object seat = game.seats.get(game.app.getUserInfo().name);
        return seat instanceof PlayerSeat ? (PlayerSeat) seat : null;
    }

    private static boolean ownTurn(TienlenActivity game) {
        View play = game.findViewById(R.id.danh);
        return play.getVisibility() == View.VISIBLE && play.isEnabled();
    }

    private static boolean visible(TienlenActivity game, int id) {
        View view = game.findViewById(id);
        return view.getVisibility() == View.VISIBLE && view.isEnabled();
    }

    private static boolean holdsLowest(List<JSONArray> cards) {
        for (JSONArray card : cards) {
            if (card.optInt(0) == 3 && card.optInt(1) == 0) return true;
        }
        return false;
    }

    /**
     * Runs the main looper (its clock too, so that animations and delayed steps end) while the
     * network threads work, until the condition holds or timeoutMs have passed.
     */
    private static boolean idle(BooleanSupplier condition, long timeoutMs) {
        return StartHelper.idle(condition, timeoutMs, 100);
    }
}
