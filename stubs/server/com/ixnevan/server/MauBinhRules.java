package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

/**
 * Stand-in game server for local runs and tests: the rules of Mau Binh (MAUBINH) at a {@link Table}
 * of four seats, as MauBinhActivity plays it.
 * <ul>
 * <li>A round starts a moment after two players are seated (a player alone gets a plain player of
 * the house beside him): 13 shuffled cards each. The snapshots (EVENT_GAME_UPDATE) carry each
 * player's own hand in row order, and whether the others have arranged.</li>
 * <li>Within the time (ARRANGE_SECONDS) each player sends an arrangement: GAME_COMMAND 3 [[rank,
 * suit] x 13], the front hand (3 cards), the middle and the back (5 each); "ok" [foul]. It is a
 * foul (binh lủng) when the front beats the middle or the middle beats the back. The house's
 * players, and players whose time runs out, take the plain arrangement: highest five at the back,
 * next five in the middle.</li>
 * <li>When all have arranged, every two players compare hand by hand (front with front, ...): each
 * hand won takes a bet from the other; winning all three (sập hầm for the loser) takes double; a
 * foul loses all three to every player who did not foul. The members get GAME_COMMAND 4 [roundId,
 * [[player, [13 cards], [front, middle, back], kind, chips won, stake], ...]] (kind -1 foul, -2
 * lost every hand to someone, 1 won every hand against everyone, else 0) and their balance; a
 * moment later the table between rounds, and the next round.</li>
 * </ul>
 * Hands rank: (5 cards) straight flush, four of a kind, full house, flush, straight, three of a
 * kind, two pairs, pair, high card; the front only three of a kind, pair, high card. Aces are high
 * (and low in A-2-3-4-5).
 */
public final class MauBinhRules implements GameRules {
    static final String CODE = "MAUBINH";
    /** Seconds the players have to arrange. */
    static final int ARRANGE_SECONDS = 60;
    /** How long after two players sit down the cards are dealt; tests make it short. */
    public static volatile long startMillis = 3000;
    /** How long the result stays before the table goes between rounds. */
    public static volatile long resultMillis = 6000;

    private final GameServer server;
    private long rounds;

    MauBinhRules(GameServer server) {
        this.server = server;
    }

    /** Serves MAUBINH and routes the arrangements to the tables. */
    static void register(GameServer server) {
        server.tables.register(CODE, new MauBinhRules(server));
        server.tables.route(Commands.GAME_COMMAND);
    }

    /** A player's part in the game. */
    static final class Hand {
        final boolean bot;
        /** The 13 cards dealt, in row order once arranged: 0-2 front, 3-7 middle, 8-12 back. */
        List<int[]> cards = new ArrayList<>();
        boolean arranged;

        Hand(boolean bot) {
            this.bot = bot;
        }
    }

    /** The round being played. */
    static final class Round {
        final long id;
        final List<Table.Player> players;
        final long endsAt;
        ScheduledFuture<?> timer;

        Round(long id, List<Table.Player> players, long endsAt) {
            this.id = id;
            this.players = players;
            this.endsAt = endsAt;
        }
    }

    @Override
    public int seats() {
        return 4;
    }

    // ---- table data ----

    @Override
    public JSONArray snapshot(Table table, Table.Player viewer) throws Exception {
        Round round = (Round) table.round;
        JSONArray own = new JSONArray();
        if (viewer.isSeated()) {
            Hand hand = hand(viewer);
            boolean inRound = round != null && round.players.contains(viewer);
            own.put(viewer.stake).put(table.owner == viewer).put(inRound && hand.arranged ? 1 : 0)
                .put(viewer.seat).put(viewer.name()).put(inRound ? 13 : 0)
                .put(inRound ? cards(hand.cards) : new JSONArray()).put(0).put("{}");
        }
        JSONArray others = new JSONArray();
        for (Table.Player player : table.seated()) {
            if (player == viewer) continue;
            boolean inRound = round != null && round.players.contains(player);
            others.put(new JSONArray().put(player.name()).put(player.stake).put(inRound)
                .put(table.owner == player ? 1 : 0).put(player.seat).put(player.name())
                .put(inRound && hand(player).arranged ? 1 : 0).put(0).put("{}"));
        }
        long left = round != null ? Math.max(0, (round.endsAt - System.currentTimeMillis()) / 1000) : 0;
        JSONArray snapshot = new JSONArray().put(round != null ? 1 : 0).put(ARRANGE_SECONDS).put(left).put(own).put(others)
            .put(table.bet).put(table.version).put(round != null ? round.id : rounds);
        // a member who watches gets the form without an own seat (GameDataFactory, isCompressed false)
        if (!viewer.isSeated()) snapshot.remove(3);
        return snapshot;
    }

    // ---- seats ----

    @Override
    public void seatChanged(Table table, Table.Player player, int oldSeat) throws Exception {
        if (player.isSeated()) {
            player.data = new Hand(false);
            if (table.owner != null && hand(table.owner).bot) table.owner = player;
            if (table.seated().size() == 1 && table.round == null) GameRules.seatTableBot(server, table, new Hand(true));
            startLater(table);
            return;
        }
        if (GameRules.botsLeave(table, p -> hand(p).bot)) {
            Round round = (Round) table.round;
            if (round != null && round.timer != null) round.timer.cancel(false);
            table.round = null;
            table.playing = false;
        }
        GameRules.personOwns(table, p -> hand(p).bot);
        // A leaver's hand stays in the round and is played as it stands.
    }

    private void startLater(Table table) {
        if (table.round != null || table.seated().size() < 2) return;
        table.later(startMillis, () -> start(table));
    }

    private void start(Table table) throws Exception {
        List<Table.Player> players = table.seated();
        boolean humans = false;
        for (Table.Player player : players) humans |= !hand(player).bot;
        if (table.round != null || players.size() < 2 || !humans) return;
        List<JSONArray> deck = table.shuffledDeck();
        Round round = new Round(++rounds, players, System.currentTimeMillis() + ARRANGE_SECONDS * 1000L);
        for (int i = 0; i < players.size(); i++) {
            Hand hand = hand(players.get(i));
            List<int[]> dealt = new ArrayList<>();
            for (int j = 0; j < 13; j++) {
                JSONArray card = deck.get(i * 13 + j);
                dealt.add(new int[]{card.getInt(0), card.getInt(1)});
            }
            hand.cards = plain(dealt);
            hand.arranged = hand.bot;
        }
        table.round = round;
        table.playing = true;
        round.timer = table.later(ARRANGE_SECONDS * 1000L, () -> settle(table, round));
        table.pushSnapshots();
    }

    // ---- moves ----

    @Override
    public JSONObject move(Table table, Table.Player player, Request request) throws Exception {
        Connection link = request.connection;
        Round round = (Round) table.round;
        if (request.type != 3) throw new Request.Refused(1, link.text("Không hỗ trợ", "Not supported"));
        if (round == null || !round.players.contains(player)) {
            throw new Request.Refused(1, link.text("Bạn không chơi ván này", "You are not in this round"));
        }
        Hand hand = hand(player);
        if (hand.arranged) throw new Request.Refused(1, link.text("Bạn đã xếp xong", "You have arranged already"));
        List<int[]> rows = TienLenRules.parse(request.args());
        if (rows.size() != 13 || !TienLenRules.holds(hand.cards, rows)) {
            throw new Request.Refused(1, link.text("Bài không hợp lệ", "These are not your cards"));
        }
        hand.cards = rows;
        hand.arranged = true;
        boolean all = true;
        for (Table.Player each : round.players) all &= hand(each).arranged;
        if (all) {
            // After the reply, so the player hears of his arrangement before the result.
            round.timer.cancel(false);
            round.timer = table.later(200, () -> settle(table, round));
        } else {
            table.pushSnapshots();
        }
        return Request.ok(new JSONArray().put(foul(rows) ? 1 : 0));
    }

    /** Compares every two players hand by hand, settles the chips and pushes the result. */
    void settle(Table table, Round round) throws Exception {
        if (table.round != round) return;
        List<Table.Player> players = round.players;
        int n = players.size();
        long[] won = new long[n];
        int[][] hands = new int[n][3];
        int[] kind = new int[n];
        int[] scoops = new int[n];
        for (int i = 0; i < n; i++) {
            Hand hand = hand(players.get(i));
            if (!hand.arranged) hand.cards = plain(hand.cards);
            hand.arranged = true;
            if (foul(hand.cards)) kind[i] = -1;
        }
        for (int i = 0; i < n; i++) {
            for (int j = i + 1; j < n; j++) {
                int[] points = compare(hand(players.get(i)).cards, hand(players.get(j)).cards);
                int sum = 0;
                for (int h = 0; h < 3; h++) {
                    hands[i][h] += points[h];
                    hands[j][h] -= points[h];
                    sum += points[h];
                }
                // Every hand to one side: double.
                if (Math.abs(sum) == 3) {
                    sum *= 2;
                    if (sum > 0) {
                        scoops[i]++;
                        if (kind[j] == 0) kind[j] = -2;
                    } else {
                        scoops[j]++;
                        if (kind[i] == 0) kind[i] = -2;
                    }
                }
                Table.Player winner = sum > 0 ? players.get(i) : players.get(j);
                Table.Player loser = sum > 0 ? players.get(j) : players.get(i);
                long amount = Math.min(Math.abs(sum) * table.bet, Math.max(0, loser.stake));
                table.addChips(loser, -amount);
                table.addChips(winner, amount);
                won[players.indexOf(winner)] += amount;
                won[players.indexOf(loser)] -= amount;
            }
        }
        JSONArray entries = new JSONArray();
        for (int i = 0; i < n; i++) {
            Table.Player player = players.get(i);
            if (kind[i] == 0 && scoops[i] == n - 1) kind[i] = 1;
            entries.put(new JSONArray().put(player.name()).put(cards(hand(player).cards))
                .put(new JSONArray().put(hands[i][0]).put(hands[i][1]).put(hands[i][2]))
                .put(kind[i]).put(won[i]).put(player.stake));
        }
        table.round = null;
        table.playing = false;
        table.pushAll(Commands.GAME_COMMAND, 4, new JSONArray().put(round.id).put(entries));
        for (Table.Player player : players) {
            if (table.members.contains(player) && !hand(player).bot) table.pushBalance(player);
        }
        table.later(resultMillis, () -> {
            if (table.round != null) return;
            table.pushSnapshots();
            startLater(table);
        });
    }

    // ---- hands ----

    /**
     * The points of a against b for the front, middle and back: 1 won, -1 lost, 0 even. A foul
     * loses every hand to a player who did not foul; two fouls are even.
     */
    static int[] compare(List<int[]> a, List<int[]> b) {
        boolean foulA = foul(a), foulB = foul(b);
        if (foulA || foulB) {
            int p = foulA == foulB ? 0 : (foulA ? -1 : 1);
            return new int[]{p, p, p};
        }
        int[] points = new int[3];
        for (int h = 0; h < 3; h++) {
            points[h] = Integer.signum(compareValues(value(row(a, h)), value(row(b, h))));
        }
        return points;
    }

    /** True when the front beats the middle or the middle beats the back. */
    static boolean foul(List<int[]> rows) {
        int[] front = value(row(rows, 0)), middle = value(row(rows, 1)), back = value(row(rows, 2));
        return compareValues(front, middle) > 0 || compareValues(middle, back) > 0;
    }

    static List<int[]> row(List<int[]> rows, int h) {
        return h == 0 ? rows.subList(0, 3) : h == 1 ? rows.subList(3, 8) : rows.subList(8, 13);
    }

    /**
     * A hand's value, compared entry by entry: the kind (0 high card, 1 pair, 2 two pairs, 3 three
     * of a kind, 4 straight, 5 flush, 6 full house, 7 four of a kind, 8 straight flush), then the
     * ranks that decide between hands of that kind (ace 14).
     */
    static int[] value(List<int[]> cards) {
        int[] count = new int[15];
        boolean flush = cards.size() == 5;
        for (int[] card : cards) {
            count[high(card[0])]++;
            if (card[1] != cards.get(0)[1]) flush = false;
        }
        // Ranks by how many there are of each, then by rank, highest first.
        List<Integer> order = new ArrayList<>();
        for (int r = 14; r >= 2; r--) {
            if (count[r] > 0) order.add(r);
        }
        order.sort((x, y) -> count[y] != count[x] ? count[y] - count[x] : y - x);
        int top = 0;
        if (cards.size() == 5 && order.size() == 5) {
            if (order.get(0) - order.get(4) == 4) top = order.get(0);
            else if (order.get(0) == 14 && order.get(1) == 5) top = 5;
        }
        int first = count[order.get(0)], second = order.size() > 1 ? count[order.get(1)] : 0;
        int kind;
        if (top > 0 && flush) kind = 8;
        else if (first == 4) kind = 7;
        else if (first == 3 && second == 2) kind = 6;
        else if (flush) kind = 5;
        else if (top > 0) kind = 4;
        else if (first == 3) kind = 3;
        else if (first == 2 && second == 2) kind = 2;
        else if (first == 2) kind = 1;
        else kind = 0;
        if (kind == 8 || kind == 4) return new int[]{kind, top};
        int[] value = new int[order.size() + 1];
        value[0] = kind;
        for (int i = 0; i < order.size(); i++) value[i + 1] = order.get(i);
        return value;
    }

    static int compareValues(int[] a, int[] b) {
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            if (a[i] != b[i]) return a[i] - b[i];
        }
        return 0;
    }

    private static int high(int rank) {
        return rank == 1 ? 14 : rank;
    }

    /**
     * The plain arrangement: the cards from low to high, so the lowest three are the front and the
     * highest five the back; the middle and back change places when the middle came out stronger.
     */
    static List<int[]> plain(List<int[]> cards) {
        List<int[]> sorted = new ArrayList<>(cards);
        sorted.sort((x, y) -> high(x[0]) != high(y[0]) ? high(x[0]) - high(y[0]) : x[1] - y[1]);
        if (compareValues(value(sorted.subList(3, 8)), value(sorted.subList(8, 13))) > 0) {
            List<int[]> swapped = new ArrayList<>(sorted.subList(0, 3));
            swapped.addAll(sorted.subList(8, 13));
            swapped.addAll(sorted.subList(3, 8));
            return swapped;
        }
        return sorted;
    }

    // ---- helpers ----

    static Hand hand(Table.Player player) {
        if (!(player.data instanceof Hand)) player.data = new Hand(false);
        return (Hand) player.data;
    }

    static JSONArray cards(List<int[]> cards) {
        return TienLenRules.cards(cards);
    }
}
