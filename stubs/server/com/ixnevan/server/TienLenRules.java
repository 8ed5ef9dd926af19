package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

/**
 * Stand-in game server for local runs and tests: the rules of Tien Len (TIENLEN_NAM, TIENLEN_BAC,
 * TLMN_DEMLA, TLMB_DEMLA, BIG2) at a {@link Table} of four seats, as TienlenActivity plays it.
 * <ul>
 * <li>Requests are GAME_COMMAND, the type the action of TienlenActivity's controls. Between rounds
 * the seated players get ready (1 [gameCode], 7 continue; 0 not ready; "ok" [readyState,
 * isOwner]); the table's owner, never ready, starts (2) once every other player is ready. A player
 * alone at a table gets a plain player of the house beside him, who is always ready, plays the
 * lowest cards that beat the table and passes otherwise.</li>
 * <li>A round: 13 shuffled cards each; the holder of the lowest card leads, then turns go round
 * in seat order among the players still in the trick. The table's members get their snapshots
 * (EVENT_GAME_UPDATE), whose turn makes each client ask for the round (9 []; "ok" [turn,
 * ownCards, seats]).</li>
 * <li>On one's turn: play (3 [[rank, suit], ...]; "ok" [isOut, cards, nextTurn, cardsLeft,
 * isBig]; the others get GAME_COMMAND 0 [player, isOut, cards, nextTurn, cardsLeft, isBig]),
 * pass (6; "ok" [nextTurn, trickOver]; the others get GAME_COMMAND 1 [player, nextTurn,
 * trickOver]), or ask for the hands that can be played (4; "ok" [[cards], ...]). Cards must be
 * in the player's hand, form a single, pair, triple, four of a kind, straight (3 or more ranks
 * in a row, 2 excluded) or run of 3 or more pairs, and beat the cards on the table: the same
 * kind and size with a higher top card, or a bomb (four of a kind or three pairs in a row on a
 * single 2, four of a kind or four pairs in a row on a pair of 2s, ...). The leader cannot pass;
 * when every other player has passed, the trick is over and the last to play leads.</li>
 * <li>The round ends when a player has no cards: the others rank by cards left (a player who
 * played none is frozen out) and pay the winner: by place in TIENLEN_NAM/BAC and BIG2 (1, 2 or 3
 * bets, 4 frozen out), by cards left in the đếm lá games (a bet each, double frozen out). The
 * members get ROUND_COMMAND [0, [[player, rank, chips, balance, cardsLeft], ...]], then a moment
 * later GAME_COMMAND 5 with the table between rounds.</li>
 * </ul>
 * Cards are [rank, suit] (rank 1..13, suit 0..3); they rank 3 lowest to 2 highest, then by suit.
 */
public final class TienLenRules implements GameRules {
    static final String[] CODES = {"TIENLEN_NAM", "TIENLEN_BAC", "TLMN_DEMLA", "TLMB_DEMLA", "BIG2"};
    /** Seconds a player has for a turn before the table moves for them. */
    static final int TURN_SECONDS = 30;
    /** How long the house's players think; tests make it short. */
    public static volatile long botDelayMillis = 1200;
    /** How long the result stays before the table is reset for the next round. */
    public static volatile long resultMillis = 4000;

    private final GameServer server;

    TienLenRules(GameServer server) {
        this.server = server;
    }

    /** Serves the Tien Len codes and routes the round's requests to the tables. */
    static void register(GameServer server) {
        TienLenRules rules = new TienLenRules(server);
        for (String code : CODES) server.tables.register(code, rules);
        server.tables.route(Commands.GAME_COMMAND);
    }

    /** A player's part in the game. */
    static final class Hand {
        final boolean bot;
        boolean ready;
        final List<int[]> cards = new ArrayList<>();
        /** Cards played this round (0 at the end: frozen out). */
        int played;
        int score;

        Hand(boolean bot) {
            this.bot = bot;
            this.ready = bot;
        }
    }

    /** The round being played. */
    static final class Round {
        final long id;
        /** The players dealt in, in seat order. */
        final List<Table.Player> players;
        Table.Player turn;
        /** The cards to beat, null when the turn leads a new trick. */
        List<int[]> top;
        Table.Player lastPlayer;
        final List<Table.Player> passed = new ArrayList<>();
        ScheduledFuture<?> timer;

        Round(long id, List<Table.Player> players) {
            this.id = id;
            this.players = players;
        }
    }

    private long rounds;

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
            own.put(viewer.stake).put(table.owner == viewer)
                .put(round != null ? (inRound ? 1 : 0) : (hand.ready ? 1 : 0))
                .put(viewer.seat).put(viewer.name()).put(hand.cards.size())
                .put(inRound ? cards(hand.cards) : new JSONArray()).put(hand.score).put("{}");
        }
        JSONArray others = new JSONArray();
        for (Table.Player player : table.seated()) {
            if (player == viewer) continue;
            Hand hand = hand(player);
            others.put(new JSONArray().put(player.name()).put(player.stake)
                .put(round != null ? round.players.contains(player) : hand.ready)
                .put(table.owner == player ? 1 : 0).put(player.seat).put(player.name())
                .put(round != null && round.players.contains(player) ? hand.cards.size() : 0)
                .put(hand.score).put("{}"));
        }
        JSONArray groups = new JSONArray();
        if (round != null && round.top != null) groups.put(cards(round.top));
        JSONArray snapshot = new JSONArray().put(round != null ? 1 : 0).put(TURN_SECONDS).put(own).put(others)
            .put(round != null ? round.turn.name() : "").put(table.bet).put(groups)
            .put(table.version).put(round != null ? round.id : rounds).put(round != null ? 1 : 0);
        // a member who watches gets the form without an own seat (GameDataFactory, isCompressed false)
        if (!viewer.isSeated()) snapshot.remove(2);
        return snapshot;
    }

    // ---- seats ----

    @Override
    public void seatChanged(Table table, Table.Player player, int oldSeat) throws Exception {
        if (player.isSeated()) {
            player.data = new Hand(false);
            if (table.owner != null && hand(table.owner).bot) table.owner = player;
            if (table.seated().size() == 1 && table.round == null) GameRules.seatTableBot(server, table, new Hand(true));
            return;
        }
        Round round = (Round) table.round;
        if (round != null && round.players.contains(player)) {
            forfeit(table, round, player);
        }
        if (GameRules.botsLeave(table, p -> hand(p).bot) && table.round != null) endQuietly(table);
        GameRules.personOwns(table, p -> hand(p).bot);
    }

    // ---- moves ----

    @Override
    public JSONObject move(Table table, Table.Player player, Request request) throws Exception {
        Connection link = request.connection;
        if (request.type == 9) return roundInfo(table, player, link);
        if (!player.isSeated()) throw new Request.Refused(1, text(link, "Bạn chưa ngồi vào bàn", "You have no seat"));
        Hand hand = hand(player);
        Round round = (Round) table.round;
        switch (request.type) {
            case 0:
            case 1:
            case 7:
                if (round != null) throw new Request.Refused(1, text(link, "Ván đang chơi", "A round is being played"));
                // the owner starts rather than gets ready: his ready state stays 0, which gives him the start
                hand.ready = request.type != 0 && table.owner != player;
                for (Table.Player other : new ArrayList<>(table.members)) {
                    if (other != player) {
                        table.push(other, Commands.EVENT_GAME_UPDATE, 0, new JSONObject().put("ok", snapshot(table, other)));
                    }
                }
                return Request.ok(new JSONArray().put(hand.ready ? 1 : 0).put(table.owner == player));
            case 2:
                start(table, player, link);
                return Request.ok(new JSONArray().put(1).put(true));
            case 3:
                return Request.ok(play(table, round, player, parse(request.args()), link));
            case 4:
                turnOf(round, player, link);
                JSONArray hands = new JSONArray();
                for (List<int[]> option : options(hand.cards, round.top)) hands.put(cards(option));
                return Request.ok(hands);
            case 6:
                return Request.ok(pass(table, round, player, link));
            default:
                throw new Request.Refused(1, text(link, "Không hỗ trợ", "Not supported"));
        }
    }

    private JSONObject roundInfo(Table table, Table.Player player, Connection link) throws Exception {
        Round round = (Round) table.round;
        if (round == null) throw new Request.Refused(1, text(link, "Chưa có ván nào", "No round is being played"));
        JSONArray seats = new JSONArray();
        for (Table.Player each : table.seated()) {
            // [id, chips, isBank, ready, seat, name, item] as BaiVietActivity.syncSeats reads it
            seats.put(new JSONArray().put(each.name()).put(each.stake).put(table.owner == each).put(1).put(each.seat)
                .put(each.name()).put("{}"));
        }
        JSONArray own = round.players.contains(player) ? cards(hand(player).cards) : new JSONArray();
        return Request.ok(new JSONArray().put(round.turn.name()).put(own).put(seats));
    }

    private void start(Table table, Table.Player player, Connection link) throws Exception {
        if (table.round != null) throw new Request.Refused(1, text(link, "Ván đang chơi", "A round is being played"));
        if (table.owner != player) throw new Request.Refused(1, text(link, "Chỉ chủ bàn được bắt đầu", "Only the table's owner may start"));
        List<Table.Player> players = table.seated();
        if (players.size() < 2) throw new Request.Refused(1, text(link, "Cần ít nhất hai người chơi", "Two players are needed"));
        for (Table.Player each : players) {
            if (each != player && !hand(each).ready) {
                throw new Request.Refused(1, text(link, "Còn người chơi chưa sẵn sàng", "Not every player is ready"));
            }
        }
        List<JSONArray> deck = table.shuffledDeck();
        Round round = new Round(++rounds, players);
        for (int i = 0; i < players.size(); i++) {
            Hand hand = hand(players.get(i));
            hand.cards.clear();
            hand.played = 0;
            for (int j = 0; j < 13; j++) {
                JSONArray card = deck.get(i * 13 + j);
                hand.cards.add(new int[]{card.getInt(0), card.getInt(1)});
            }
            sort(hand.cards);
        }
        Table.Player lead = players.get(0);
        for (Table.Player each : players) {
            if (strength(hand(each).cards.get(0)) < strength(hand(lead).cards.get(0))) lead = each;
        }
        round.turn = lead;
        table.round = round;
        table.playing = true;
        table.pushSnapshots();
        nextTurn(table, round);
    }

    private JSONArray play(Table table, Round round, Table.Player player, List<int[]> played, Connection link) throws Exception {
        turnOf(round, player, link);
        Hand hand = hand(player);
        if (played.isEmpty() || !holds(hand.cards, played)) {
            throw new Request.Refused(1, text(link, "Bạn không có những lá bài này", "Those cards are not in your hand"));
        }
        if (kind(played) == null) throw new Request.Refused(1, text(link, "Bài không hợp lệ", "Not a valid combination"));
        if (round.top != null && !beats(played, round.top)) {
            throw new Request.Refused(1, text(link, "Bài không chặn được", "Those cards do not beat the table"));
        }
        for (int[] card : played) remove(hand.cards, card);
        hand.played += played.size();
        sort(played);
        round.top = played;
        round.lastPlayer = player;
        boolean out = hand.cards.isEmpty();
        Table.Player next = out ? player : following(table, round, player);
        boolean big = !out && next == player;
        if (big) newTrick(round);
        round.turn = next;
        JSONArray push = new JSONArray().put(player.name()).put(out).put(cards(played)).put(next.name())
            .put(hand.cards.size()).put(big);
        table.pushOthers(player, Commands.GAME_COMMAND, 0, push);
        if (out) {
            finish(table, round, player);
        } else {
            nextTurn(table, round);
        }
        return new JSONArray().put(out).put(cards(played)).put(next.name()).put(hand.cards.size()).put(big);
    }

    private JSONArray pass(Table table, Round round, Table.Player player, Connection link) throws Exception {
        turnOf(round, player, link);
        if (round.top == null) throw new Request.Refused(1, text(link, "Bạn phải đánh trước", "You lead: play some cards"));
        round.passed.add(player);
        Table.Player next = following(table, round, player);
        boolean over = next == round.lastPlayer;
        if (over) newTrick(round);
        round.turn = next;
        table.pushOthers(player, Commands.GAME_COMMAND, 1, new JSONArray().put(player.name()).put(next.name()).put(over));
        nextTurn(table, round);
        return new JSONArray().put(next.name()).put(over);
    }

    /** Refused unless a round is played and it is this player's turn. */
    private static void turnOf(Round round, Table.Player player, Connection link) throws Request.Refused {
        if (round == null) throw new Request.Refused(1, text(link, "Chưa có ván nào", "No round is being played"));
        if (round.turn != player) throw new Request.Refused(1, text(link, "Chưa đến lượt bạn", "It is not your turn"));
    }

    private static void newTrick(Round round) {
        round.top = null;
        round.passed.clear();
    }

    /** The next player in seat order still in the trick; the last to play when all others passed. */
    private static Table.Player following(Table table, Round round, Table.Player from) {
        for (int i = 1; i <= table.seats.length; i++) {
            Table.Player player = table.seats[(from.seat + i) % table.seats.length];
            if (player == null || !round.players.contains(player) || round.passed.contains(player)) continue;
            return player;
        }
        return round.lastPlayer != null ? round.lastPlayer : from;
    }

    /** Starts the turn's clock: the house plays after a moment, a person has TURN_SECONDS. */
    private void nextTurn(Table table, Round round) {
        if (round.timer != null) round.timer.cancel(false);
        final Table.Player player = round.turn;
        long delay = hand(player).bot ? botDelayMillis : TURN_SECONDS * 1000L + 2000L;
        round.timer = table.later(delay, () -> {
            if (table.round == round && round.turn == player) moveFor(table, round, player);
        });
    }

    /**
     * The house's move, or the one made for a person whose time ran out: a leader plays the
     * lowest card; the house beats the table with the lowest set of the same kind, else passes; a
     * person passes.
     */
    private void moveFor(Table table, Round round, Table.Player player) throws Exception {
        Hand hand = hand(player);
        if (round.top == null) {
            play(table, round, player, new ArrayList<>(hand.cards.subList(0, 1)), null);
            return;
        }
        if (hand.bot) {
            for (List<int[]> option : options(hand.cards, round.top)) {
                if (kind(option).equals(kind(round.top))) {
                    play(table, round, player, new ArrayList<>(option), null);
                    return;
                }
            }
        }
        pass(table, round, player, null);
    }

    /** A player who left during the round loses it; the round ends when one player is left. */
    private void forfeit(Table table, Round round, Table.Player player) throws Exception {
        if (round.turn == player) {
            round.turn = following(table, round, player);
            if (round.turn == player) round.turn = round.players.get(0);
        }
        List<Table.Player> rest = new ArrayList<>(round.players);
        rest.remove(player);
        if (rest.size() < 2) {
            long stake = Math.min(table.bet * 4, player.stake);
            table.addChips(player, -stake);
            if (!rest.isEmpty()) table.addChips(rest.get(0), stake);
            endQuietly(table);
            return;
        }
        round.players.remove(player);
        round.passed.remove(player);
        if (round.lastPlayer == player) round.lastPlayer = null;
    }

    private void endQuietly(Table table) {
        Round round = (Round) table.round;
        if (round != null && round.timer != null) round.timer.cancel(false);
        table.round = null;
        table.playing = false;
    }

    /** The round is won: places, chips, the result push, then the table is reset. */
    private void finish(Table table, Round round, Table.Player winner) throws Exception {
        if (round.timer != null) round.timer.cancel(false);
        List<Table.Player> losers = new ArrayList<>(round.players);
        losers.remove(winner);
        losers.sort(Comparator.comparingInt(p -> hand(p).cards.size()));
        boolean counting = table.game.endsWith("_DEMLA");
        JSONArray results = new JSONArray();
        long won = 0;
        for (int i = 0; i < losers.size(); i++) {
            Table.Player loser = losers.get(i);
            Hand hand = hand(loser);
            boolean frozen = hand.played == 0;
            int place = frozen ? -1 : (i == losers.size() - 1 && losers.size() > 1 ? 4 : i + 2);
            long owed = counting ? table.bet * hand.cards.size() * (frozen ? 2 : 1)
                                 : table.bet * (frozen ? 4 : Math.min(i + 1, 3));
            owed = Math.min(owed, loser.stake);
            table.addChips(loser, -owed);
            won += owed;
            results.put(new JSONArray().put(loser.name()).put(place).put(-owed).put(loser.account.chips)
                .put(cards(hand.cards)));
        }
        table.addChips(winner, won);
        hand(winner).score++;
        JSONArray first = new JSONArray().put(winner.name()).put(1).put(won).put(winner.account.chips).put(new JSONArray());
        JSONArray all = new JSONArray().put(first);
        for (int i = 0; i < results.length(); i++) all.put(results.get(i));
        table.pushAll(Commands.ROUND_COMMAND, 0, new JSONArray().put(0).put(all));
        table.round = null;
        table.playing = false;
        for (Table.Player each : table.seated()) {
            Hand hand = hand(each);
            hand.cards.clear();
            hand.ready = hand.bot;
        }
        table.later(resultMillis, () -> {
            if (table.round != null) return;
            table.version++;
            for (Table.Player member : new ArrayList<>(table.members)) {
                table.push(member, Commands.GAME_COMMAND, 5, snapshot(table, member));
            }
        });
    }

    // ---- cards ----

    /** Place of a card from 0 (3 of suit 0) to 51 (2 of suit 3). */
    static int strength(int[] card) {
        return order(card) * 4 + card[1];
    }

    /** Place of a rank from 0 (3) to 12 (2). */
    static int order(int[] card) {
        return (card[0] + 10) % 13;
    }

    static void sort(List<int[]> cards) {
        cards.sort(Comparator.comparingInt(TienLenRules::strength));
    }

    /**
     * The kind of a set of cards: "1", "2", "3", "4" (that many of a rank), "S<n>" (a straight of
     * n ranks), "P<n>" (n pairs in a row); null when they form none.
     */
    static String kind(List<int[]> played) {
        List<int[]> cards = new ArrayList<>(played);
        sort(cards);
        int n = cards.size();
        if (n == 0) return null;
        boolean sameRank = true;
        for (int[] card : cards) sameRank &= card[0] == cards.get(0)[0];
        if (sameRank && n <= 4) return String.valueOf(n);
        if (n >= 3 && order(cards.get(n - 1)) < 12) {
            boolean straight = true;
            for (int i = 1; i < n; i++) straight &= order(cards.get(i)) == order(cards.get(i - 1)) + 1;
            if (straight) return "S" + n;
        }
        if (n >= 6 && n % 2 == 0 && order(cards.get(n - 1)) < 12) {
            boolean pairs = true;
            for (int i = 0; i < n; i += 2) {
                pairs &= cards.get(i)[0] == cards.get(i + 1)[0];
                if (i > 0) pairs &= order(cards.get(i)) == order(cards.get(i - 2)) + 1;
            }
            if (pairs) return "P" + (n / 2);
        }
        return null;
    }

    /** True when played (a valid kind) beats the cards on the table. */
    static boolean beats(List<int[]> played, List<int[]> table) {
        String mine = kind(played);
        String theirs = kind(table);
        if (mine == null || theirs == null) return false;
        if (mine.equals(theirs)) return top(played) > top(table);
        boolean twos = order(table.get(0)) == 12;
        int runs = mine.startsWith("P") ? Integer.parseInt(mine.substring(1)) : 0;
        if (theirs.equals("1") && twos) return mine.equals("4") || runs >= 3;
        if (theirs.equals("2") && twos) return mine.equals("4") || runs >= 4;
        if (theirs.equals("P3")) return mine.equals("4") || runs >= 4;
        if (theirs.equals("4")) return runs >= 4;
        return false;
    }

    private static int top(List<int[]> cards) {
        int best = -1;
        for (int[] card : cards) best = Math.max(best, strength(card));
        return best;
    }

    /**
     * The sets of the hand that can be played on these cards (null: any set, leading), lowest
     * first: singles, pairs, triples, fours, straights and runs of pairs.
     */
    static List<List<int[]>> options(List<int[]> hand, List<int[]> table) {
        List<int[]> cards = new ArrayList<>(hand);
        sort(cards);
        List<List<int[]>> all = new ArrayList<>();
        for (int[] card : cards) all.add(Collections.singletonList(card));
        for (int size = 2; size <= 4; size++) {
            for (int i = 0; i + size <= cards.size(); i++) {
                List<int[]> set = cards.subList(i, i + size);
                if (set.get(0)[0] == set.get(size - 1)[0]) all.add(new ArrayList<>(set));
            }
        }
        // straights: the lowest card of each rank but the top one, every card of the top rank
        List<List<int[]>> byRank = new ArrayList<>();
        for (int r = 0; r < 13; r++) byRank.add(new ArrayList<>());
        for (int[] card : cards) byRank.get(order(card)).add(card);
        for (int start = 0; start < 12; start++) {
            for (int end = start + 2; end < 12 && !byRank.get(end).isEmpty(); end++) {
                boolean filled = true;
                for (int r = start; r < end; r++) filled &= !byRank.get(r).isEmpty();
                if (!filled) break;
                for (int[] last : byRank.get(end)) {
                    List<int[]> straight = new ArrayList<>();
                    for (int r = start; r < end; r++) straight.add(byRank.get(r).get(0));
                    straight.add(last);
                    all.add(straight);
                }
            }
            for (int end = start + 2; end < 12; end++) {
                boolean filled = true;
                for (int r = start; r <= end; r++) filled &= byRank.get(r).size() >= 2;
                if (!filled) break;
                List<int[]> run = new ArrayList<>();
                for (int r = start; r <= end; r++) run.addAll(byRank.get(r).subList(byRank.get(r).size() - 2, byRank.get(r).size()));
                all.add(run);
            }
        }
        List<List<int[]>> fit = new ArrayList<>();
        for (List<int[]> set : all) {
            if (kind(set) != null && (table == null || beats(set, table))) fit.add(set);
        }
        return fit;
    }

    // ---- helpers ----

    /** The message in the link's language; Vietnamese for a move the table makes itself. */
    private static String text(Connection link, String vi, String en) {
        return link != null ? link.text(vi, en) : vi;
    }

    static Hand hand(Table.Player player) {
        if (player.data == null) player.data = new Hand(false);
        return (Hand) player.data;
    }

    static JSONArray cards(List<int[]> cards) {
        JSONArray array = new JSONArray();
        for (int[] card : cards) array.put(new JSONArray().put(card[0]).put(card[1]));
        return array;
    }

    static List<int[]> parse(JSONArray array) throws Exception {
        List<int[]> cards = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONArray card = array.getJSONArray(i);
            cards.add(new int[]{card.getInt(0), card.getInt(1)});
        }
        return cards;
    }

    /** True when every card is in the hand, none twice. */
    static boolean holds(List<int[]> hand, List<int[]> cards) {
        List<int[]> left = new ArrayList<>(hand);
        for (int[] card : cards) {
            if (!remove(left, card)) return false;
        }
        return true;
    }

    private static boolean remove(List<int[]> cards, int[] card) {
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i)[0] == card[0] && cards.get(i)[1] == card[1]) {
                cards.remove(i);
                return true;
            }
        }
        return false;
    }
}
