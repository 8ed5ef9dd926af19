package com.ixnevan.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The hands of Mau Binh the stand-in compares: their order, fouls, and the points hand by hand. */
public class MauBinhRulesTest {

    @Test
    public void handsRankByKindThenByTheirRanksWithTheAceHighOrLowInAStraight() {
        // A-2-3-4-5 is the lowest straight, 10-J-Q-K-A the highest
        assertTrue(less(cards(1, 0, 2, 1, 3, 2, 4, 3, 5, 0), cards(2, 0, 3, 1, 4, 2, 5, 3, 6, 0)));
        assertTrue(less(cards(9, 0, 10, 1, 11, 2, 12, 3, 13, 0), cards(10, 0, 11, 1, 12, 2, 13, 3, 1, 0)));
        // a flush beats a straight, a full house a flush, two pairs a pair of aces
        assertTrue(less(cards(9, 0, 10, 1, 11, 2, 12, 3, 13, 0), cards(2, 1, 5, 1, 7, 1, 9, 1, 11, 1)));
        assertTrue(less(cards(2, 1, 5, 1, 7, 1, 9, 1, 11, 1), cards(3, 0, 3, 1, 3, 2, 4, 0, 4, 1)));
        assertTrue(less(cards(1, 0, 1, 1, 13, 2, 12, 0, 11, 1), cards(2, 0, 2, 1, 3, 2, 3, 0, 4, 1)));
        // the same pair: the kickers decide
        assertTrue(less(cards(8, 0, 8, 1, 13, 2, 5, 0, 4, 1), cards(8, 2, 8, 3, 13, 0, 6, 0, 2, 1)));
    }

    @Test
    public void aFrontOrMiddleStrongerThanTheNextHandIsAFoulAndLosesEveryHand() {
        // front pair of queens over a middle pair of tens
        List<int[]> foul = cards(12, 0, 12, 1, 2, 2, 10, 0, 10, 1, 3, 2, 4, 3, 6, 0, 1, 0, 1, 1, 1, 2, 7, 3, 9, 0);
        List<int[]> sound = cards(2, 0, 3, 1, 5, 2, 4, 0, 4, 1, 7, 2, 8, 3, 11, 0, 13, 0, 13, 1, 13, 2, 6, 3, 9, 1);
        assertTrue(MauBinhRules.foul(foul));
        assertFalse(MauBinhRules.foul(sound));
        assertArrayEquals(new int[]{-1, -1, -1}, MauBinhRules.compare(foul, sound));
        assertArrayEquals(new int[]{1, 1, 1}, MauBinhRules.compare(sound, foul));
        assertArrayEquals(new int[]{0, 0, 0}, MauBinhRules.compare(foul, foul));
        // the plain arrangement of the foul's cards is sound
        assertFalse(MauBinhRules.foul(MauBinhRules.plain(foul)));
    }

    @Test
    public void soundHandsCompareHandByHand() {
        List<int[]> a = cards(2, 0, 3, 1, 5, 2, 4, 0, 4, 1, 7, 2, 8, 3, 11, 0, 13, 0, 13, 1, 13, 2, 6, 3, 9, 1);
        List<int[]> b = cards(9, 2, 9, 3, 6, 0, 10, 2, 10, 3, 3, 3, 5, 3, 12, 2, 1, 3, 1, 2, 2, 1, 3, 0, 7, 0);
        // front high card against a pair of nines, middle fours against tens, back three kings against two aces
        assertArrayEquals(new int[]{-1, -1, 1}, MauBinhRules.compare(a, b));
    }

    private static boolean less(List<int[]> a, List<int[]> b) {
        return MauBinhRules.compareValues(MauBinhRules.value(a), MauBinhRules.value(b)) < 0;
    }

    private static List<int[]> cards(int... rankSuit) {
        List<int[]> cards = new ArrayList<>();
        for (int i = 0; i < rankSuit.length; i += 2) cards.add(new int[]{rankSuit[i], rankSuit[i + 1]});
        return cards;
    }
}
