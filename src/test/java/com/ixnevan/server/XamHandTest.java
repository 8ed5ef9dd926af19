package com.ixnevan.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The plays of Xam the stand-in's table rests on: what makes a play and what beats what. */
public class XamHandTest {

    @Test
    public void straightsTakeTheAceLowOrHighButNeverRunKAceTwo() {
        XamHand low = XamHand.of(cards(1, 2, 3));
        XamHand mid = XamHand.of(cards(3, 4, 5));
        XamHand high = XamHand.of(cards(12, 13, 1));
        assertEquals(XamHand.STRAIGHT, low.kind);
        assertTrue(mid.beats(low));
        assertTrue(high.beats(mid));
        assertNull(XamHand.of(cards(13, 1, 2)));
        assertNull(XamHand.of(cards(3, 5, 6)));
        // a straight meets only one of its own length
        assertFalse(XamHand.of(cards(4, 5, 6, 7)).beats(mid));
    }

    @Test
    public void twoIsTheHighestSingleAndFourOfAKindCutsIt() {
        XamHand two = XamHand.of(cards(2));
        assertTrue(two.beats(XamHand.of(cards(1))));
        assertFalse(XamHand.of(cards(13, 13)).beats(two));
        assertTrue(XamHand.of(cards(5, 5, 5, 5)).beats(two));
        assertFalse(XamHand.of(cards(5, 5, 5, 5)).beats(XamHand.of(cards(3))));
        assertNull(XamHand.of(cards(4, 4, 5)));
    }

    @Test
    public void theServersPlayersAnswerWithTheLowestPlayThatBeats() {
        List<JSONArray> hand = cards(9, 4, 7, 7, 1);
        assertEquals(Arrays.asList(4), ranks(XamHand.lowestBeating(hand, null)));
        assertEquals(Arrays.asList(7, 7), ranks(XamHand.lowestBeating(hand, XamHand.of(cards(6, 6)))));
        assertEquals(Arrays.asList(1), ranks(XamHand.lowestBeating(hand, XamHand.of(cards(13)))));
        assertNull(XamHand.lowestBeating(hand, XamHand.of(cards(2))));
    }

    private static List<Integer> ranks(List<JSONArray> cards) {
        List<Integer> list = new ArrayList<>();
        for (JSONArray card : cards) list.add(XamHand.rank(card));
        return list;
    }

    /** Cards of these ranks, in suits 0, 1, 2, ... so that equal ranks differ. */
    private static List<JSONArray> cards(Integer... ranks) {
        List<JSONArray> list = new ArrayList<>();
        for (int i = 0; i < ranks.length; i++) list.add(new JSONArray().put(ranks[i]).put(i % 4));
        return list;
    }
}
