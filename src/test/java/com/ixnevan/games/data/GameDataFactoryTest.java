package com.ixnevan.games.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixnevan.object.Card;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Cards and table snapshots read from the arrays the server sends, as the game screens read them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDataFactoryTest {

    @Test
    public void cardReadsRankSuitAndKeyFromItsArray() throws Exception {
        Card queen = new Card(new JSONArray("[12,3]"));
        assertEquals(12, queen.getRank());
        assertEquals(3, queen.getSuit());
        assertFalse(queen.isHidden());
        assertEquals("12_3", queen.getId());

        Card[] hand = Card.parseCards(new JSONArray("[[1,0],[2,2],[0,0]]"));
        assertEquals(3, hand.length);
        assertEquals(2, hand[1].getRank());
        assertTrue("a card with no face is shown as its back", hand[2].isHidden());
        assertTrue(new Card().isHidden());
        assertTrue(hand[0].isSameCard(new Card(new JSONArray("[1,0]"))));
        assertFalse(hand[2].isSameCard(new Card()));
    }

    @Test
    public void tienLenSnapshotGivesOwnSeatPlayersAndTable() throws Exception {
        // [status, progress, own seat, [seats], message, tableLevel, [card groups], version,
        // roundId, state]
        JSONArray ok = new JSONArray("[1, 30,"
                + " [5000, false, 0, 1, \"me\", 2, [[3,0],[3,1]], 0, \"{}\"],"
                + " [[\"u2\", 7000, true, 2, 2, \"Lan\", 0, 0, \"{}\"],"
                + "  [\"u3\", 9000, false, 3, 3, \"Minh\", 0, 0, \"{}\"]],"
                + " \"u2\", 1000, [[[4,2]], [[5,1],[5,3]]], 7, 42, 1]");

        GameState state = GameDataFactory.createTableData(ok, true, "TIENLEN_NAM");

        assertTrue(state instanceof BigTwoTableData);
        assertTrue(state.isActive);
        assertEquals("u2", state.message);
        assertEquals(1000, state.betLevel);
        assertEquals(7, state.version);
        assertEquals(42, state.roundId);

        PlayerSummaryData me = (PlayerSummaryData) state.header;
        assertEquals(5000, me.balance);
        assertEquals(1, me.seatIndex);
        assertEquals("me", me.name);
        assertEquals(2, me.cards.length);
        assertEquals(3, me.cards[1].getRank());

        assertEquals(2, state.players.length);
        PlayerSeatData lan = (PlayerSeatData) state.players[0];
        assertEquals("u2", lan.id);
        assertEquals(7000, lan.chips);
        assertTrue(lan.isReady);
        assertEquals("Lan", lan.nickname);

        // only the last card group on the table is kept
        Card[] onTable = ((BigTwoTableData) state).resultEntries;
        assertEquals(2, onTable.length);
        assertEquals(5, onTable[0].getRank());
    }

    @Test
    public void templateBeforeJoiningHasNoSeats() {
        GameState state = GameDataFactory.createTableData(null, false, "LIENG");
        assertNotNull(state);
        assertFalse(state.isActive);
        assertNull(state.header);
        assertEquals(0, state.players.length);

        assertNull(GameDataFactory.createTableData(null, false, "UNKNOWN"));
    }
}
