package com.ixnevan.server;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in game server for local runs and tests: the value of a poker hand, for Poker (the best
 * five of the two hole cards and the five on the board) and Xito (Xì tố, five cards of a deck from
 * 7 to A, in which a flush beats a full house). Cards are [rank, suit], rank 1 the ace; the ace
 * ranks above the king, and in Poker also below the 2 in the straight A-2-3-4-5. Fewer than five
 * cards (Xito's open cards while the hand is dealt) count only pairs, threes and fours and the high
 * cards. Two values compare by {@link #compareTo}: the category first, then the ranks that decide
 * within it.
 */
final class PokerHand implements BettingRules.Hand {
    static final int HIGH = 0, PAIR = 1, TWO_PAIR = 2, THREE = 3, STRAIGHT = 4, FLUSH = 5, FULL_HOUSE = 6, FOUR = 7,
        STRAIGHT_FLUSH = 8;
    static final String[] NAMES = {"Mậu thầu", "Đôi", "Thú", "Sám cô", "Sảnh", "Thùng", "Cù lũ", "Tứ quý",
        "Thùng phá sảnh"};

    final int category;
    /** The ranks (2..14) deciding within the category, most important first. */
    final int[] ranks;
    /** The cards that make the hand (the best five for Poker). */
    final List<JSONArray> cards;
    private final boolean flushOverFullHouse;

    private PokerHand(int category, int[] ranks, List<JSONArray> cards, boolean flushOverFullHouse) {
        this.category = category;
        this.ranks = ranks;
        this.cards = cards;
        this.flushOverFullHouse = flushOverFullHouse;
    }

    @Override
    public String name() {
        return NAMES[category];
    }

    @Override
    public List<JSONArray> cards() {
        return cards;
    }

    /** Poker: the best five of the cards given (five to seven). */
    static PokerHand best(List<JSONArray> cards) {
        int n = cards.size();
        if (n <= 5) return of(cards, false, true);
        PokerHand best = null;
        for (int mask = 0; mask < 1 << n; mask++) {
            if (Integer.bitCount(mask) != 5) continue;
            List<JSONArray> five = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                if ((mask & 1 << i) != 0) five.add(cards.get(i));
            }
            PokerHand hand = of(five, false, true);
            if (best == null || hand.compareTo(best) > 0) best = hand;
        }
        return best;
    }

    /** Xito: the hand of the cards given (its open cards, or all five at the end). */
    static PokerHand xito(List<JSONArray> cards) {
        return of(cards, true, false);
    }

    private static PokerHand of(List<JSONArray> cards, boolean flushOverFullHouse, boolean wheel) {
        int[] count = new int[15];
        int[] suits = new int[4];
        for (JSONArray card : cards) {
            count[rank(card)]++;
            suits[card.optInt(1) & 3]++;
        }
        // ranks by how many of them, then by rank: [3, 3, 3, 9, 9] -> groups 3 then 9
        List<int[]> groups = new ArrayList<>();
        for (int r = 14; r >= 2; r--) {
            if (count[r] > 0) groups.add(new int[] {count[r], r});
        }
        groups.sort((x, y) -> x[0] != y[0] ? y[0] - x[0] : y[1] - x[1]);
        int[] byGroup = new int[groups.size()];
        for (int i = 0; i < byGroup.length; i++) byGroup[i] = groups.get(i)[1];
        List<JSONArray> held = new ArrayList<>(cards);
        if (cards.size() == 5) {
            boolean flush = false;
            for (int s : suits) flush |= s == 5;
            int top = 0;
            if (groups.size() == 5) {
                if (byGroup[0] - byGroup[4] == 4) top = byGroup[0];
                else if (wheel && byGroup[0] == 14 && byGroup[1] == 5) top = 5;
            }
            if (top > 0) return new PokerHand(flush ? STRAIGHT_FLUSH : STRAIGHT, new int[] {top}, held, flushOverFullHouse);
            if (flush) return new PokerHand(FLUSH, byGroup, held, flushOverFullHouse);
        }
        int first = groups.get(0)[0];
        int second = groups.size() > 1 ? groups.get(1)[0] : 0;
        int category = first == 4 ? FOUR : first == 3 && second == 2 ? FULL_HOUSE : first == 3 ? THREE
            : first == 2 && second == 2 ? TWO_PAIR : first == 2 ? PAIR : HIGH;
        return new PokerHand(category, byGroup, held, flushOverFullHouse);
    }

    /** The rank of a card in play: 2..13, the ace 14. */
    static int rank(JSONArray card) {
        int rank = card.optInt(0);
        return rank == 1 ? 14 : rank;
    }

    /** The category's strength: Xito puts the flush above the full house. */
    private int strength() {
        if (flushOverFullHouse && category == FLUSH) return FULL_HOUSE;
        if (flushOverFullHouse && category == FULL_HOUSE) return FLUSH;
        return category;
    }

    @Override
    public int compareTo(BettingRules.Hand hand) {
        PokerHand other = (PokerHand) hand;
        if (strength() != other.strength()) return Integer.compare(strength(), other.strength());
        for (int i = 0; i < Math.min(ranks.length, other.ranks.length); i++) {
            if (ranks[i] != other.ranks[i]) return Integer.compare(ranks[i], other.ranks[i]);
        }
        return Integer.compare(ranks.length, other.ranks.length);
    }

    @Override
    public String toString() {
        return name() + Arrays.toString(ranks);
    }
}
