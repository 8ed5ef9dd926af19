package com.ixnevan.games.songbai;

import static com.ixnevan.StartHelper.idle;
import static com.ixnevan.StartHelper.notHeld;
import static com.ixnevan.StartHelper.refusals;
import static com.ixnevan.StartHelper.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.ixnevan.StartHelper;
import com.ixnevan.api.service.RequestSender3;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.CardTableTestBase;
import com.ixnevan.games.songbai.xam.customviews.PlayerSeat;
import com.ixnevan.object.Card;
import com.ixnevan.server.Table;
import com.ixnevan.ui.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** Xam from the lobby's open-table path, against the in-process stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class XamTest extends CardTableTestBase {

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
        assertTrue(idle(() -> StartHelper.chipsSettled(shown, game.alertController, server), 10000));
        assertTrue(idle(() -> visible(game, R.id.tieptuc) || visible(game, R.id.batdau), 10000));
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

    // ---- helpers ----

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
