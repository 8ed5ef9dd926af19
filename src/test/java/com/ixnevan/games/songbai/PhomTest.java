package com.ixnevan.games.songbai;

import static com.ixnevan.StartHelper.idle;
import static com.ixnevan.StartHelper.notHeld;
import static com.ixnevan.StartHelper.refusals;
import static com.ixnevan.StartHelper.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.ixnevan.StartHelper;
import com.ixnevan.api.service.RequestSender2;
import com.ixnevan.games.CardTableTestBase;
import com.ixnevan.games.songbai.phom.customviews.PlayerSeat;
import com.ixnevan.object.Card;
import com.ixnevan.server.Table;
import com.ixnevan.ui.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Random;

/** Phom from the lobby's open-table path, against the in-process stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class PhomTest extends CardTableTestBase {

    @Test
    public void aRoundIsPlayedToItsResultByTheUsersMoves() throws Exception {
        Table table = server.tables.of("PHOM").get(0);
        table.random = new Random(5);
        PhomActivity game = StartHelper.openTable(USER, "PHOM", table.id, 0);

        // alone at the table, the owner starts: the server seats its own player; ten cards to the
        // user, who begins with a discard
        assertTrue(idle(() -> visible(game, R.id.batdau), 10000));
        game.findViewById(R.id.batdau).performClick();
        assertTrue(idle(() -> hand(game) == 10 && visible(game, R.id.phom_danh), 30000));
        String bot = table.seated().get(1).name();
        long total = server.getChips(USER) + server.getChips(bot);

        // each turn: draw, lay down on the fourth turn, and discard the lowest loose card
        int turns = 0;
        while (table.playing) {
            assertTrue(idle(() -> !table.playing || visible(game, R.id.phom_boc) || visible(game, R.id.phom_ha)
                    || visible(game, R.id.phom_danh), 30000));
            if (!table.playing) break;
            if (visible(game, R.id.phom_boc)) {
                int before = hand(game);
                game.findViewById(R.id.phom_boc).performClick();
                assertTrue(idle(() -> hand(game) == before + 1, 10000));
            } else if (visible(game, R.id.phom_ha)) {
                game.findViewById(R.id.phom_ha).performClick();
                assertTrue(idle(() -> visible(game, R.id.phom_danh), 10000));
            } else {
                int before = hand(game);
                PlayerSeat seat = (PlayerSeat) game.seats.get(USER);
                seat.selectCards(new Card[] {lowest(seat)});
                game.findViewById(R.id.phom_danh).performClick();
                assertTrue(idle(() -> hand(game) == before - 1, 10000));
                turns++;
            }
        }
        assertEquals(4, turns);

        // the result moves chips between the two only, and the seat shows the user's new chips
        long mine = server.getChips(USER);
        assertTrue(mine != CHIPS);
        assertEquals(total, mine + server.getChips(bot));
        assertTrue(idle(() -> game.seats.get(USER).getCash() == mine, 10000));
        assertTrue(idle(() -> visible(game, R.id.batdau), 10000));
    }

    @Test
    public void movesOutOfTurnOrWithCardsNotHeldAreRefused() throws Exception {
        Table table = server.tables.of("PHOM").get(1);
        PhomActivity game = StartHelper.openTable(USER, "PHOM", table.id, 0);
        assertTrue(idle(() -> visible(game, R.id.batdau), 10000));
        game.findViewById(R.id.batdau).performClick();
        assertTrue(idle(() -> hand(game) == 10 && visible(game, R.id.phom_danh), 30000));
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

    // ---- helpers ----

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
}
