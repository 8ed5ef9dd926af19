package com.ixnevan.server;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in game server for local runs and tests: the card combinations of Xam (Sâm lốc). Cards are
 * [rank, suit] (rank 1..13, 1 the ace); suits do not count. Ranks go 3 (lowest) up to K, then A,
 * then 2. A play is a single, a pair, three or four of a kind, or a straight of three or more
 * ranks in a row, where the ace may stand low (A-2-3) or high (Q-K-A) but K-A-2 is no straight. A
 * play beats the one on the table when it is of the same kind and length and higher; four of a
 * kind also beats a single 2.
 */
final class XamHand {
    static final int SINGLE = 1;
    static final int PAIR = 2;
    static final int TRIPLE = 3;
    static final int QUAD = 4;
    static final int STRAIGHT = 5;

    /** The kind of play (SINGLE ... STRAIGHT). */
    final int kind;
    /** How many cards it has. */
    final int length;
    /** Its height: the power of its ranks, or of the top card of a straight. */
    final int height;

    private XamHand(int kind, int length, int height) {
        this.kind = kind;
        this.length = length;
        this.height = height;
    }

    /** Power of a rank: 3 is 3, K is 13, A is 14, 2 is 15. */
    static int power(int rank) {
        return rank == 1 ? 14 : rank == 2 ? 15 : rank;
    }

    static int rank(JSONArray card) {
        return card.optInt(0);
    }

    static boolean same(JSONArray a, JSONArray b) {
        return a.optInt(0) == b.optInt(0) && a.optInt(1) == b.optInt(1);
    }

    /** The combination these cards make, null when they make none. */
    static XamHand of(List<JSONArray> cards) {
        int n = cards.size();
        if (n == 0) return null;
        int[] ranks = new int[n];
        for (int i = 0; i < n; i++) ranks[i] = rank(cards.get(i));
        boolean allSame = true;
        for (int r : ranks) allSame &= r == ranks[0];
        if (allSame && n <= 4) {
            return new XamHand(n == 1 ? SINGLE : n == 2 ? PAIR : n == 3 ? TRIPLE : QUAD, n, power(ranks[0]));
        }
        if (n < 3) return null;
        // high order: 3 .. K, A (2 cannot take part)
        int[] high = new int[n];
        for (int i = 0; i < n; i++) high[i] = ranks[i] == 1 ? 14 : ranks[i];
        if (consecutive(high) && !contains(ranks, 2)) return new XamHand(STRAIGHT, n, max(high));
        // low order: A, 2, 3 .. K; a low straight is below every high one of its length
        if (consecutive(ranks.clone())) return new XamHand(STRAIGHT, n, max(ranks) - 1);
        return null;
    }

    /** True when this play may go over the one on the table (null: a new trick, anything goes). */
    boolean beats(XamHand table) {
        if (table == null) return true;
        if (kind == QUAD && table.kind == SINGLE && table.height == 15) return true;
        return kind == table.kind && length == table.length && height > table.height;
    }

    /** The hand sorted lowest first, by power and then suit. */
    static void sort(List<JSONArray> hand) {
        Collections.sort(hand, ORDER);
    }

    static final Comparator<JSONArray> ORDER = new Comparator<JSONArray>() {
        @Override
        public int compare(JSONArray a, JSONArray b) {
            int d = power(rank(a)) - power(rank(b));
            return d != 0 ? d : a.optInt(1) - b.optInt(1);
        }
    };

    /**
     * The lowest play from the hand that beats the one on the table, null when there is none; on
     * a new trick the lowest single card. What the server's own players and a timed-out player
     * play.
     */
    static List<JSONArray> lowestBeating(List<JSONArray> hand, XamHand table) {
        List<JSONArray> sorted = new ArrayList<>(hand);
        sort(sorted);
        if (table == null) return sorted.isEmpty() ? null : new ArrayList<>(sorted.subList(0, 1));
        List<List<JSONArray>> candidates = new ArrayList<>();
        if (table.kind == STRAIGHT) {
            for (int start = 0; start < sorted.size(); start++) {
                List<JSONArray> run = new ArrayList<>();
                run.add(sorted.get(start));
                for (int i = start + 1; i < sorted.size() && run.size() < table.length; i++) {
                    if (power(rank(sorted.get(i))) == power(rank(run.get(run.size() - 1))) + 1) run.add(sorted.get(i));
                }
                if (run.size() == table.length) candidates.add(run);
            }
        } else {
            int size = table.kind == QUAD ? 4 : table.length;
            for (int i = 0; i + size <= sorted.size(); i++) {
                List<JSONArray> group = new ArrayList<>(sorted.subList(i, i + size));
                if (of(group) != null && of(group).kind != STRAIGHT) candidates.add(group);
            }
            if (table.kind == SINGLE && table.height == 15) {
                for (int i = 0; i + 4 <= sorted.size(); i++) candidates.add(new ArrayList<>(sorted.subList(i, i + 4)));
            }
        }
        for (List<JSONArray> candidate : candidates) {
            XamHand hand2 = of(candidate);
            if (hand2 != null && hand2.beats(table)) return candidate;
        }
        return null;
    }

    /**
     * The plays a player could make now, lowest first (at most a few of each kind): what the
     * quick-select button cycles through.
     */
    static List<List<JSONArray>> suggestions(List<JSONArray> hand, XamHand table) {
        List<List<JSONArray>> list = new ArrayList<>();
        List<JSONArray> sorted = new ArrayList<>(hand);
        sort(sorted);
        for (int size = 1; size <= Math.min(sorted.size(), 10); size++) {
            for (int i = 0; i + size <= sorted.size(); i++) {
                List<JSONArray> group = new ArrayList<>(sorted.subList(i, i + size));
                XamHand made = of(group);
                if (made != null && made.beats(table) && list.size() < 8) list.add(group);
            }
        }
        return list;
    }

    private static boolean consecutive(int[] values) {
        Arrays.sort(values);
        for (int i = 1; i < values.length; i++) {
            if (values[i] != values[i - 1] + 1) return false;
        }
        return true;
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) return true;
        }
        return false;
    }

    private static int max(int[] values) {
        int m = Integer.MIN_VALUE;
        for (int v : values) m = Math.max(m, v);
        return m;
    }
}
