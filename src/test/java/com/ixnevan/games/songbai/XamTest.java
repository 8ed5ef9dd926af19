package com.ixnevan.games.songbai;

import static com.ixnevan.StartHelper.idle;
import static com.ixnevan.StartHelper.notHeld;
import static com.ixnevan.StartHelper.refusals;
import static com.ixnevan.StartHelper.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevan.StartHelper;
import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.RequestSender3;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.CardTableTestBase;
import com.ixnevan.games.TableClient;
import com.ixnevan.games.songbai.xam.customviews.PlayerSeat;
import com.ixnevan.object.Card;
import com.ixnevan.server.Table;
import com.ixnevan.ui.HomeActivity;
import com.ixnevan.ui.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/** Xam from the lobby's open-table path, against the in-process stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class XamTest extends CardTableTestBase {
    private static final String OTHER = "minh77";

    @Test
    public void aRoundIsPlayedToItsResultByTheUsersMoves() throws Exception {
        Table table = server.tables.of("XAM").get(0);
        table.random = new Random(7);
        XamActivity game = StartHelper.openTable(USER, "XAM", table.id, 0);

        // alone at the table, the owner starts: the server seats its own player and deals ten each
        assertTrue(idle(() -> visible(game, R.id.batdau), 10000));
        game.findViewById(R.id.batdau).performClick();
        assertTrue(idle(() -> hand(game) == 10 && visible(game, R.id.reportnoxam), 30000));
        String bot = table.seated().get(1).name();
        long total = server.getChips(USER) + server.getChips(bot);

        // no Xâm; then each turn the quick select raises the lowest play that fits, else a pass
        game.findViewById(R.id.reportnoxam).performClick();
        int played = 0;
        while (table.playing) {
            assertTrue(idle(() -> !table.playing || myTurn(game), 30000));
            if (!table.playing) break;
            int before = hand(game);
            game.findViewById(R.id.chonnhanh).performClick();
            idle(() -> selected(game) > 0, 3000);
            if (selected(game) > 0) {
                int raised = selected(game);
                game.findViewById(R.id.danh).performClick();
                // the play leaves the hand, on the table and in the server's view of it
                assertTrue(idle(() -> hand(game) == before - raised, 10000));
                played += raised;
            } else {
                game.findViewById(R.id.boluot).performClick();
                assertTrue(idle(() -> !myTurn(game), 10000));
            }
        }
        assertTrue(played > 0);

        // the result moves chips between the two only, and the seat shows the user's new chips
        long mine = server.getChips(USER);
        assertTrue(mine != CHIPS);
        assertEquals(total, mine + server.getChips(bot));
        // once the result's labels are gone each seat shows the server's chips: each change counted once
        Map<String, SeatGeneral> shown = new HashMap<>(game.seats);
        // the owner's "Tiếp tục", tapped at once, leads to the start (the server's player is always ready)
        assertTrue(idle(() -> visible(game, R.id.tieptuc), 10000));
        game.findViewById(R.id.tieptuc).performClick();
        assertTrue(idle(() -> visible(game, R.id.batdau), 10000));
        assertTrue(idle(() -> StartHelper.chipsSettled(shown, game.alertController, server), 10000));
    }

    @Test
    public void movesOutOfTurnOrWithCardsNotHeldAreRefusedAndABeatenXamPays() throws Exception {
        Table table = server.tables.of("XAM").get(1);
        table.random = new Random(11);
        XamActivity game = StartHelper.openTable(USER, "XAM", table.id, 0);
        assertTrue(idle(() -> visible(game, R.id.batdau), 10000));
        game.findViewById(R.id.batdau).performClick();
        assertTrue(idle(() -> hand(game) == 10 && visible(game, R.id.reportxam), 30000));

        // still declaring: a play is out of turn, and the hand stays whole
        PlayerSeat seat = (PlayerSeat) game.seats.get(USER);
        String[] refusal = new String[1];
        RequestSender3.sendCards(refusals(refusal), 3, new Card[] {seat.getCards().get(0)});
        assertTrue(idle(() -> refusal[0] != null, 5000));
        assertEquals("Chưa đến lúc đánh", refusal[0]);

        // the user declares Xâm and so leads; a card the hand does not hold is refused
        game.findViewById(R.id.reportxam).performClick();
        assertTrue(idle(() -> myTurn(game), 30000));
        refusal[0] = null;
        RequestSender3.sendCards(refusals(refusal), 3, new Card[] {new Card(new JSONArray().put(notHeld(seat.getCards())).put(0))});
        assertTrue(idle(() -> refusal[0] != null, 5000));
        assertEquals("Bạn không có những lá bài này", refusal[0]);
        assertTrue(myTurn(game));
        assertEquals(10, hand(game));

        // the lowest card is beaten: the Xâm is lost, 20 bets to the other player, and the round ends
        String bot = table.seated().get(1).name();
        game.findViewById(R.id.chonnhanh).performClick();
        assertTrue(idle(() -> selected(game) == 1, 3000));
        game.findViewById(R.id.danh).performClick();
        assertTrue(idle(() -> !table.playing, 10000));
        assertEquals(CHIPS - 20 * table.bet, server.getChips(USER));
        assertEquals(1000000 + 20 * table.bet, server.getChips(bot));
        assertTrue(idle(() -> game.seats.get(USER).getCash() == CHIPS - 20 * table.bet, 10000));
    }

    @Test
    public void cardCountsFollowTheServerWatchingAndSeated() throws Exception {
        Table table = server.tables.of("XAM").get(2);
        table.random = new Random(7);
        server.addUser(OTHER, "secret2", CHIPS);
        try (TableClient other = new TableClient(server, OTHER, "secret2")) {
            other.request(Commands.TABLE_COMMAND, 0, new JSONArray().put("XAM").put(table.id).put(-1).put(0));
            // the user watches from the lobby; the other player starts with the server's player and declines Xâm
            HomeActivity home = StartHelper.home(USER);
            home.openGameTable("XAM", table.id, -1, false, 0);
            XamActivity game = (XamActivity) StartHelper.next(home);
            assertTrue(idle(() -> game.seats.containsKey(OTHER), 10000));
            other.request(Commands.GAME_COMMAND, 2, new JSONArray().put(table.id));
            other.request(Commands.GAME_COMMAND, 8, new JSONArray().put(0));

            // at each of the other player's turns every seat shows the cards the server holds for it (in
            // short steps: the round's check with the server, 40 s on, would set the counts right);
            // after the first play the user sits at a free seat and goes on checking from there
            int checked = 0;
            while (awaitTurn(other)) {
                assertTrue(idle(() -> countsShown(game, table), 10000, 20));
                if (checked++ == 1) {
                    ((ViewGroup) game.seatHolderView.findViewById(R.id.RelativeLayout1)).getChildAt(0).performClick();
                    assertTrue(idle(() -> game.seats.containsKey(USER), 10000));
                }
                JSONArray plays = other.request(Commands.GAME_COMMAND, 4, new JSONArray()).getJSONArray("ok");
                if (plays.length() > 0) {
                    other.request(Commands.GAME_COMMAND, 3, plays.getJSONArray(0));
                } else {
                    other.request(Commands.GAME_COMMAND, 6, new JSONArray());
                }
            }
            assertTrue(checked > 3);
        }
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: the labels read whole
    public void aFullTableLiesWhereTheUserReadsAndTouchesItLeading() throws Exception {
        fullTable(false);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFullTableLiesWhereTheUserReadsAndTouchesItFollowing() throws Exception {
        fullTable(true);
    }

    /**
     * Four of five places taken, three on plain links (two at the top): the user leads, or another
     * player declares Xâm and so leads. The hand, the send zone, the others' cards, the title and the
     * buttons lie apart (TienLenTest's checks); each play, the others' up to the user's turn, the
     * user's and the next one, lands whole in the middle, clear of them all.
     */
    private void fullTable(boolean otherDeclares) throws Exception {
        Table table = server.tables.of("XAM").get(0);
        table.random = new Random(7);
        XamActivity game = StartHelper.openTable(USER, "XAM", table.id, 0);
        assertTrue(idle(() -> visible(game, R.id.batdau), 10000));
        Map<String, TableClient> others = new LinkedHashMap<>();
        try {
            for (String name : new String[] {OTHER, "hoa55", "tuan33"}) {
                server.addUser(name, "secret2", CHIPS);
                TableClient other = new TableClient(server, name, "secret2");
                others.put(name, other);
                other.request(Commands.TABLE_COMMAND, 0, new JSONArray().put("XAM").put(table.id).put(-1).put(0));
                other.request(Commands.GAME_COMMAND, 1, new JSONArray().put(table.id));
            }
            assertTrue(idle(() -> game.seats.size() == 4, 10000));
            game.findViewById(R.id.batdau).performClick();
            assertTrue(idle(() -> hand(game) == 10 && visible(game, R.id.reportnoxam) && TienLenTest.dealt(game, 10)
                    && StartHelper.laidOut(game), 30000));
            TienLenTest.assertTableApart(game, USER, R.id.cardsarray);

            game.findViewById(R.id.reportnoxam).performClick();
            for (TableClient other : others.values()) {
                other.request(Commands.GAME_COMMAND, 8, new JSONArray().put(otherDeclares && other == others.get(OTHER) ? "1" : "0"));
            }
            // the user leads; else the one who declared plays first (he must not be beaten: the others pass)
            for (String turn = turn(others.get(OTHER)); !turn.equals(USER); turn = turn(others.get(OTHER))) {
                otherMoves(game, others.get(turn), turn.equals(OTHER));
            }
            assertTrue(idle(() -> myTurn(game), 10000));
            assertTrue(StartHelper.readsWhole((TextView) game.findViewById(R.id.chonnhanh).findViewById(R.id.text)));
            if (!otherDeclares) {
                game.findViewById(R.id.chonnhanh).performClick();
                assertTrue(idle(() -> selected(game) > 0, 3000));
                int before = TienLenTest.played(game.cardController);
                game.findViewById(R.id.danh).performClick();
                assertTrue(idle(() -> TienLenTest.played(game.cardController) > before
                        && TienLenTest.landed(game.cardController), 10000));
                TienLenTest.assertPlaysApart(game, USER, R.id.cardsarray);
                otherMoves(game, others.get(turn(others.get(OTHER))), true);
            }
        } finally {
            for (TableClient other : others.values()) other.close();
        }
    }

    // ---- helpers ----

    /** The player whose turn it is, as the server has it (asked through a plain link), once the declaring is over. */
    private static String turn(TableClient other) {
        String[] turn = {""};
        assertTrue(idle(() -> {
            try {
                turn[0] = other.request(Commands.GAME_COMMAND, 9, new JSONArray()).getJSONArray("ok").getString(3);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return !turn[0].isEmpty();
        }, 10000));
        return turn[0];
    }

    /** The other player, in turn, plays the first play that fits (which lands clear of the table's parts), else passes. */
    private static void otherMoves(XamActivity game, TableClient other, boolean play) throws Exception {
        JSONArray plays = other.request(Commands.GAME_COMMAND, 4, new JSONArray()).getJSONArray("ok");
        if (!play || plays.length() == 0) {
            other.request(Commands.GAME_COMMAND, 6, new JSONArray());
            return;
        }
        int before = TienLenTest.played(game.cardController);
        other.request(Commands.GAME_COMMAND, 3, plays.getJSONArray(0));
        assertTrue(idle(() -> TienLenTest.played(game.cardController) > before
                && TienLenTest.landed(game.cardController), 10000));
        TienLenTest.assertPlaysApart(game, USER, R.id.cardsarray);
    }

    /** Waits for the other player's turn (true), or the round's result (false). */
    private static boolean awaitTurn(TableClient other) throws Exception {
        int[] turn = {-1};
        assertTrue(idle(() -> {
            try {
                TableClient.Message m = other.push(Commands.GAME_COMMAND, 5);
                if (m != null && m.type == 5) turn[0] = 0;
                if (m != null && m.type == 3 && m.array().getString(0).equals(OTHER)) turn[0] = 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return turn[0] >= 0;
        }, 15000));
        return turn[0] == 1;
    }

    /** Whether each seat in the round shows on its face-down cards what the server's table holds for it. */
    private static boolean countsShown(XamActivity game, Table table) {
        try {
            JSONArray others;
            synchronized (table) {
                others = table.rules.snapshot(table, null).getJSONArray(2);
            }
            for (int i = 0; i < others.length(); i++) {
                SeatGeneral seat = game.seats.get(others.getJSONArray(i).getString(0));
                if (seat == null || shown(seat) != others.getJSONArray(i).getInt(6)) return false;
            }
            return true;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The number of face-down cards a seat shows: its count label, else its card images. */
    private static int shown(View seat) {
        View group = seat.findViewById(R.id.cardhidegroup);
        TextView count = group.findViewById(R.id.count);
        if (count.getVisibility() == View.VISIBLE) return Integer.parseInt(count.getText().toString());
        return (group.findViewById(R.id.playingCard1).getVisibility() == View.VISIBLE ? 1 : 0)
               + (group.findViewById(R.id.playingCard2).getVisibility() == View.VISIBLE ? 1 : 0);
    }

    private static int hand(XamActivity game) {
        Object seat = game.seats.get(USER);
        return seat instanceof PlayerSeat ? ((PlayerSeat) seat).getCards().size() : -1;
    }

    private static int selected(XamActivity game) {
        return ((PlayerSeat) game.seats.get(USER)).getCardList().getSelectedCards().length;
    }

    private static boolean myTurn(XamActivity game) {
        return USER.equals(game.lastSeatId) && visible(game, R.id.danh);
    }
}
