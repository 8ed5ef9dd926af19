package com.ixnevan.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The Ba Cay hands the stand-in settles by: points, the round ten, and a tie. */
public class BaCayHandTest {

    @Test
    public void pointsAreTheLastDigitOfTheSumWithARoundTenTheMost() {
        assertEquals(6, BaCayRules.points(cards(1, 0, 2, 1, 3, 2)));
        assertEquals(1, BaCayRules.points(cards(9, 0, 9, 1, 3, 2)));
        // J, Q and K count 10: K-5-5 is a round ten, above a nine
        assertEquals(10, BaCayRules.points(cards(13, 0, 5, 1, 5, 2)));
        assertTrue(BaCayRules.compare(cards(13, 0, 5, 1, 5, 2), cards(4, 0, 5, 3, 10, 2)) > 0);
    }

    @Test
    public void equalPointsGoToTheHigherSuitOfTheBiggestCard() {
        // both 7: the ace of suit 3 beats the king of suit 2
        List<JSONArray> ace = cards(1, 3, 2, 0, 4, 0);
        List<JSONArray> king = cards(13, 2, 3, 1, 4, 1);
        assertTrue(BaCayRules.compare(ace, king) > 0);
        assertTrue(BaCayRules.compare(king, ace) < 0);
    }

    private static List<JSONArray> cards(int... rankSuit) {
        List<JSONArray> cards = new ArrayList<>();
        for (int i = 0; i < rankSuit.length; i += 2) {
            cards.add(new JSONArray().put(rankSuit[i]).put(rankSuit[i + 1]));
        }
        return cards;
    }
}
