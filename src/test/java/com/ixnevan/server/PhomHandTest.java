package com.ixnevan.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The melds of Phom the stand-in's table rests on: what is a meld, what is laid, what can be taken. */
public class PhomHandTest {

    @Test
    public void meldsAreThreeOfARankOrARunOfOneSuitWithTheAceLow() {
        assertTrue(PhomHand.isMeld(cards(5, 0, 5, 1, 5, 3)));
        assertTrue(PhomHand.isMeld(cards(1, 2, 2, 2, 3, 2)));
        assertFalse(PhomHand.isMeld(cards(12, 2, 13, 2, 1, 2)));
        assertFalse(PhomHand.isMeld(cards(4, 0, 5, 1, 6, 0)));
        assertFalse(PhomHand.isMeld(cards(9, 0, 9, 1)));
    }

    @Test
    public void theHandIsLaidDownAsTheMeldsLeavingTheFewestPoints() {
        // K-K-K and 11-12-13 of suit 0 share the K of suit 0: the set of kings leaves fewer points
        List<JSONArray> hand = cards(13, 0, 13, 1, 13, 2, 11, 0, 12, 0, 2, 3);
        List<List<JSONArray>> melds = PhomHand.bestMelds(hand);
        assertEquals(1, melds.size());
        assertEquals(Arrays.asList(2, 11, 12), ranks(PhomHand.leftover(hand)));
        assertFalse(PhomHand.isU(hand));
    }

    @Test
    public void aCardCanBeTakenOnlyIntoAMeldAndAFullHandIsU() {
        List<JSONArray> hand = cards(6, 1, 7, 1, 10, 0, 10, 2, 1, 3);
        assertEquals(Arrays.asList(6, 7), ranks(PhomHand.partners(hand, new JSONArray().put(8).put(1))));
        assertTrue(PhomHand.partners(hand, new JSONArray().put(8).put(2)).isEmpty());
        assertTrue(PhomHand.isU(cards(3, 0, 3, 1, 3, 2, 4, 3, 5, 3, 6, 3, 9, 1, 9, 2, 9, 3, 12, 0)));
        assertTrue(PhomHand.fits(cards(4, 3, 5, 3, 6, 3), new JSONArray().put(7).put(3)));
    }

    private static List<Integer> ranks(List<JSONArray> cards) {
        List<Integer> list = new ArrayList<>();
        for (JSONArray card : cards) list.add(PhomHand.rank(card));
        Collections.sort(list);
        return list;
    }

    /** Cards from rank, suit pairs. */
    private static List<JSONArray> cards(int... rankSuit) {
        List<JSONArray> list = new ArrayList<>();
        for (int i = 0; i < rankSuit.length; i += 2) list.add(new JSONArray().put(rankSuit[i]).put(rankSuit[i + 1]));
        return list;
    }
}
