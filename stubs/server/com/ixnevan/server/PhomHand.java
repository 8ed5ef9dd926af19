package com.ixnevan.server;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in game server for local runs and tests: the melds (phỏm) of Phom. Cards are [rank, suit]
 * (rank 1..13, the ace low, worth its rank in points). A meld is three or four cards of one rank,
 * or three or more cards of one suit in a row (A-2-3 up to J-Q-K, no wrap). A hand is laid down
 * as the melds that leave the fewest points in it.
 */
final class PhomHand {

    private PhomHand() {
    }

    static int rank(JSONArray card) {
        return card.optInt(0);
    }

    static int suit(JSONArray card) {
        return card.optInt(1);
    }

    static boolean same(JSONArray a, JSONArray b) {
        return rank(a) == rank(b) && suit(a) == suit(b);
    }

    /** The points of cards: the sum of their ranks. */
    static int points(List<JSONArray> cards) {
        int sum = 0;
        for (JSONArray card : cards) sum += rank(card);
        return sum;
    }

    static final Comparator<JSONArray> ORDER = new Comparator<JSONArray>() {
        @Override
        public int compare(JSONArray a, JSONArray b) {
            int d = rank(a) - rank(b);
            return d != 0 ? d : suit(a) - suit(b);
        }
    };

    static boolean isMeld(List<JSONArray> cards) {
        if (cards.size() < 3) return false;
        boolean sameRank = true;
        boolean sameSuit = true;
        for (JSONArray card : cards) {
            sameRank &= rank(card) == rank(cards.get(0));
            sameSuit &= suit(card) == suit(cards.get(0));
        }
        if (sameRank) return cards.size() <= 4;
        if (!sameSuit) return false;
        List<JSONArray> sorted = new ArrayList<>(cards);
        Collections.sort(sorted, ORDER);
        for (int i = 1; i < sorted.size(); i++) {
            if (rank(sorted.get(i)) != rank(sorted.get(i - 1)) + 1) return false;
        }
        return true;
    }

    /** Every meld the cards can make (all sets of three or four of a rank, all runs). */
    static List<List<JSONArray>> candidates(List<JSONArray> cards) {
        List<List<JSONArray>> list = new ArrayList<>();
        List<JSONArray> sorted = new ArrayList<>(cards);
        Collections.sort(sorted, ORDER);
        for (int r = 1; r <= 13; r++) {
            List<JSONArray> ofRank = new ArrayList<>();
            for (JSONArray card : sorted) {
                if (rank(card) == r) ofRank.add(card);
            }
            if (ofRank.size() >= 3) list.add(ofRank);
            if (ofRank.size() == 4) {
                for (int skip = 0; skip < 4; skip++) {
                    List<JSONArray> three = new ArrayList<>(ofRank);
                    three.remove(skip);
                    list.add(three);
                }
            }
        }
        for (int s = 0; s < 4; s++) {
            JSONArray[] byRank = new JSONArray[14];
            for (JSONArray card : sorted) {
                if (suit(card) == s) byRank[rank(card)] = card;
            }
            for (int from = 1; from <= 11; from++) {
                List<JSONArray> run = new ArrayList<>();
                for (int r = from; r <= 13 && byRank[r] != null; r++) {
                    run.add(byRank[r]);
                    if (run.size() >= 3) list.add(new ArrayList<>(run));
                }
            }
        }
        return list;
    }

    /** The melds, disjoint, that leave the fewest points among these cards (none when no meld). */
    static List<List<JSONArray>> bestMelds(List<JSONArray> cards) {
        List<List<JSONArray>> candidates = candidates(cards);
        List<List<JSONArray>> best = new ArrayList<>();
        search(candidates, 0, new ArrayList<>(), new ArrayList<>(), best, new int[] {0});
        return best;
    }

    private static void search(List<List<JSONArray>> candidates, int from, List<List<JSONArray>> chosen,
                               List<JSONArray> used, List<List<JSONArray>> best, int[] bestPoints) {
        int covered = points(used);
        if (covered > bestPoints[0]) {
            bestPoints[0] = covered;
            best.clear();
            best.addAll(chosen);
        }
        for (int i = from; i < candidates.size(); i++) {
            List<JSONArray> meld = candidates.get(i);
            boolean free = true;
            for (JSONArray card : meld) free &= !used.contains(card);
            if (!free) continue;
            chosen.add(meld);
            used.addAll(meld);
            search(candidates, i + 1, chosen, used, best, bestPoints);
            used.removeAll(meld);
            chosen.remove(chosen.size() - 1);
        }
    }

    /** The cards of the hand left out of its best melds, lowest first. */
    static List<JSONArray> leftover(List<JSONArray> hand) {
        List<JSONArray> left = new ArrayList<>(hand);
        for (List<JSONArray> meld : bestMelds(hand)) left.removeAll(meld);
        Collections.sort(left, ORDER);
        return left;
    }

    /**
     * The cards of the hand that make a meld with this one (the fewest of them), empty when none:
     * whether the card can be taken.
     */
    static List<JSONArray> partners(List<JSONArray> hand, JSONArray card) {
        List<JSONArray> all = new ArrayList<>(hand);
        all.add(card);
        List<JSONArray> found = new ArrayList<>();
        for (List<JSONArray> meld : candidates(all)) {
            if (meld.contains(card) && (found.isEmpty() || meld.size() - 1 < found.size())) {
                found = new ArrayList<>(meld);
                found.remove(card);
            }
        }
        return found;
    }

    /** True when all the hand but at most one card goes into melds: ù. */
    static boolean isU(List<JSONArray> hand) {
        return hand.size() >= 9 && leftover(hand).size() <= 1;
    }

    /** True when the card joins the meld into a longer meld (a card sent to another's meld). */
    static boolean fits(List<JSONArray> meld, JSONArray card) {
        List<JSONArray> longer = new ArrayList<>(meld);
        longer.add(card);
        return isMeld(longer);
    }
}
