package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in game server for local runs and tests: the rules of Lieng (Liêng) at a table of nine, on
 * {@link BettingRules}' betting. Each player antes a bet and gets three cards; one street is bet,
 * starting after the dealer; then the hands are shown. Hands, best first: Sáp (three of a rank,
 * A-A-A the highest), Liêng (three ranks in sequence, Q-K-A the highest, A-2-3 the lowest), Ảnh
 * (three of J, Q, K), then points (the ranks added, A 1 and J, Q, K 10, counted mod 10; 9 the
 * best). Within a kind the highest card decides (A the highest), then its suit (3 the highest).
 * <p>
 * At the showdown GAME_COMMAND 0 [text, round, [[player, cards, hand], ...]] (LiengActivity's round
 * result) comes before the result, whose own rows are then empty. The table is GameState's
 * compressed array [playing, seconds, updated, expires, round, started, own seat, [others], [chips
 * bet this street by seat], turn player, bet, extra info].
 */
final class LiengRules extends BettingRules {
    static final String GAME = "LIENG";
    static final int SHOWDOWN_PUSH = 0;
    static final int POINTS = 0, ANH = 1, LIENG = 2, SAP = 3;

    LiengRules(GameServer server) {
        super(server, GAME, 9);
    }

    @Override
    void deal(Table table, Round round) {
        List<Table.Player> players = dealEach(table, round, 3);
        for (Table.Player p : players) post(table, round, p, table.bet, ANTE, "Cược");
    }

    @Override
    boolean nextStreet(Table table, Round round) {
        return false;
    }

    @Override
    Table.Player firstToAct(Table table, Round round) {
        return after(table, round.dealer.seat);
    }

    @Override
    Hand hand(Round round, Seat seat) {
        return LiengHand.of(seat.cards);
    }

    @Override
    JSONArray showdown(Table table, Round round, String text, JSONArray rows) {
        table.pushAll(Commands.GAME_COMMAND, SHOWDOWN_PUSH, new JSONArray().put(text).put(round.id).put(rows));
        return new JSONArray();
    }

    @Override
    JSONArray snapshot(Table table, Round round, Parts parts) {
        return new JSONArray().put(round != null ? 1 : 0).put(parts.seconds).put(parts.now)
            .put(parts.now + turnMillis).put(round == null ? 0 : round.id).put(round == null ? 0 : round.id)
            .put(parts.header).put(parts.others).put(parts.tokens).put(parts.message).put(table.bet).put(parts.extra);
    }

    /** A Lieng hand of three cards. */
    static final class LiengHand implements Hand {
        final int kind;
        /** Within the kind: Sáp its rank, Liêng its top card, points the points. */
        final int value;
        final JSONArray high;
        private final List<JSONArray> cards;

        private LiengHand(int kind, int value, JSONArray high, List<JSONArray> cards) {
            this.kind = kind;
            this.value = value;
            this.high = high;
            this.cards = cards;
        }

        static LiengHand of(List<JSONArray> cards) {
            List<JSONArray> sorted = new ArrayList<>(cards);
            sorted.sort((a, b) -> PokerHand.rank(a) != PokerHand.rank(b) ? PokerHand.rank(a) - PokerHand.rank(b)
                : a.optInt(1) - b.optInt(1));
            JSONArray high = sorted.get(2);
            int r0 = PokerHand.rank(sorted.get(0)), r1 = PokerHand.rank(sorted.get(1)), r2 = PokerHand.rank(high);
            if (r0 == r2) return new LiengHand(SAP, r2, high, cards);
            if (r0 + 1 == r1 && r1 + 1 == r2) return new LiengHand(LIENG, r2, high, cards);
            if (r0 == 2 && r1 == 3 && r2 == 14) return new LiengHand(LIENG, 3, high, cards);
            boolean faces = true;
            int points = 0;
            for (JSONArray card : cards) {
                int rank = card.optInt(0);
                faces &= rank >= 11 && rank <= 13;
                points += Math.min(rank, 10);
            }
            if (faces) return new LiengHand(ANH, 0, high, cards);
            return new LiengHand(POINTS, points % 10, high, cards);
        }

        @Override
        public String name() {
            switch (kind) {
                case SAP:
                    return "Sáp";
                case LIENG:
                    return "Liêng";
                case ANH:
                    return "Ảnh";
                default:
                    return value + " điểm";
            }
        }

        @Override
        public List<JSONArray> cards() {
            return cards;
        }

        @Override
        public int compareTo(Hand other) {
            LiengHand o = (LiengHand) other;
            if (kind != o.kind) return Integer.compare(kind, o.kind);
            if (value != o.value) return Integer.compare(value, o.value);
            if (PokerHand.rank(high) != PokerHand.rank(o.high)) return Integer.compare(PokerHand.rank(high), PokerHand.rank(o.high));
            return Integer.compare(high.optInt(1), o.high.optInt(1));
        }
    }
}
