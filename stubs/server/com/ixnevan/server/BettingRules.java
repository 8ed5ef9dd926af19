package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;

/**
 * Stand-in game server for local runs and tests: the betting rounds that Lieng, Xito and Poker
 * share (the client's BaiToActivity games); {@link LiengRules}, {@link XitoRules} and
 * {@link PokerRules} deal the cards, name who bets first and rank the hands.
 * <p>
 * A seated player brings chips to the table with a buy-in (10 to 100 bets); a round starts when
 * two players have at least a bet there (a player sitting alone gets one of the server's own plain
 * players after a while, who always calls). Each round the players put in the ante or the blinds,
 * then bet in turn: check, call, raise (by a bet at least), all-in, or fold; a street ends when
 * every player still in has answered the last raise, and its chips go to the pot. The last player
 * left wins the pot; otherwise the best hand at the showdown does, pot by pot when someone was all
 * in (the chips above an all-in player's share make a side pot he cannot win).
 * <p>
 * Requests (PLAY_COMMAND, the type is the action, [gameCode, amount], TableApi.sendAction): 1
 * buy-in: "ok" [chips on the table, notice]; 2 check / call / raise / all-in (amount = chips
 * added, 0 to check): "ok" [action, label, chips bet this street, chips left, 0, street over, next
 * player]; 3 fold: "ok" the table snapshot; 4 (Xito) the card to open, 0 or 1: "ok" []. Pushes
 * (GAME_COMMAND, by type): 1 [player, chips] a buy-in; 2 [player, action, label, chips bet this
 * street, chips left, street over, next player] a bet; 3 [player, 0, label, street over, next
 * player] a fold; 5 [text, [[player, cards, hand], ...], [[[[player, cards, won, chips], ...],
 * pot left, label], ...]] the result, one group a pot; 7 [text, 0, chips, min, max] the buy-in
 * prompt to a player with too few chips on the table; EVENT_GAME_UPDATE snapshots at each deal and
 * street, with the turn player in their message and, in their extra info, {dealer, cash, min, max,
 * seats} (GameState.readBettingInfo). Action codes: 0 fold, 1 ante, 2 check or call, 3 raise or
 * blind, 4 all-in.
 * <p>
 * Times (ms) from the system properties gameserver.betting.turn (20000), .wait (8000, before a
 * lone player gets company), .start (1500, before a deal), .street (800, between streets) and
 * .result (6000, the time the client shows a result), so that tests run fast.
 */
abstract class BettingRules implements GameRules {
    static final int BUY_IN = 1, BET = 2, FOLD = 3, OPEN = 4;
    static final int FOLDED = 0, ANTE = 1, CALL = 2, RAISE = 3, ALL_IN = 4;
    static final int CASH_PUSH = 1, MOVE_PUSH = 2, FOLD_PUSH = 3, RESULT_PUSH = 5, BUY_PUSH = 7;
    static final int MIN_BUY_IN = 10, MAX_BUY_IN = 100;

    final GameServer server;
    final String game;
    private final int seatCount;
    long turnMillis = Long.getLong("gameserver.betting.turn", 20000);
    long waitMillis = Long.getLong("gameserver.betting.wait", 8000);
    long startMillis = Long.getLong("gameserver.betting.start", 1500);
    long streetMillis = Long.getLong("gameserver.betting.street", 800);
    long resultMillis = Long.getLong("gameserver.betting.result", 6000);
    long botMillis = 400;
    private static int botCount;
    /** The seat of each table's last dealer. */
    private final Map<String, Integer> dealers = new ConcurrentHashMap<>();

    /** A hand at the showdown: compares with another of its game, has a name and the cards that make it. */
    interface Hand extends Comparable<Hand> {
        String name();

        List<JSONArray> cards();
    }

    /** One seated player's state. */
    static final class Seat {
        final boolean bot;
        boolean inRound;
        boolean folded;
        boolean allIn;
        boolean acted;
        /** Xito: the card to keep hidden is chosen, and is cards[0]. */
        boolean chose;
        long streetBet;
        int code = ANTE;
        String label = "";
        final List<JSONArray> cards = new ArrayList<>();

        Seat(boolean bot) {
            this.bot = bot;
        }
    }

    /** The round being played. */
    static final class Round {
        final long id = System.currentTimeMillis();
        final List<JSONArray> deck;
        int next;
        int street;
        Table.Player dealer;
        Table.Player turn;
        /** Poker: the big blind. */
        Table.Player blind;
        long currentBet;
        /** Chips of the streets that are over. */
        long pot;
        /** Xito: the players still choose the card to open. */
        boolean choosing;
        final List<JSONArray> board = new ArrayList<>();
        /** Everything each player put in this round, folded or gone included. */
        final Map<Table.Player, Long> paid = new LinkedHashMap<>();
        ScheduledFuture<?> timer;

        Round(List<JSONArray> deck) {
            this.deck = deck;
        }

        JSONArray draw() {
            return deck.get(next++);
        }
    }

    BettingRules(GameServer server, String game, int seatCount) {
        this.server = server;
        this.game = game;
        this.seatCount = seatCount;
    }

    /** Registers Lieng, Xito and Poker; their moves come as PLAY_COMMAND. */
    static void register(GameServer server) {
        server.tables.register(LiengRules.GAME, new LiengRules(server));
        server.tables.register(XitoRules.GAME, new XitoRules(server));
        server.tables.register(PokerRules.GAME, new PokerRules(server));
        server.tables.route(Commands.PLAY_COMMAND);
    }

    // ---- what each game does ----

    /** The cards of a new round, shuffled. */
    List<JSONArray> deck(Table table) {
        return table.shuffledDeck();
    }

    /** Deals the first cards and posts the antes or blinds (post). */
    abstract void deal(Table table, Round round) throws Exception;

    /** Deals the next street's cards; false when the last street has been bet. */
    abstract boolean nextStreet(Table table, Round round) throws Exception;

    /** Who bets first on this street (a player who can still bet). */
    abstract Table.Player firstToAct(Table table, Round round);

    /** The player's hand at the showdown. */
    abstract Hand hand(Round round, Seat seat);

    /** The player's cards that the others see during the round. */
    JSONArray shownCards(Round round, Seat seat) {
        return new JSONArray();
    }

    /** The result's rows of the hands shown [player, cards, hand]; Lieng shows them before (type 0). */
    JSONArray showdown(Table table, Round round, String text, JSONArray rows) throws Exception {
        return rows;
    }

    /** The table as GameDataFactory reads it for the game, from the parts {@link #parts} makes. */
    abstract JSONArray snapshot(Table table, Round round, Parts parts) throws Exception;

    /** A Xito player's choice of the card to open. */
    JSONObject open(Table table, Table.Player player, int index, Connection link) throws Exception {
        throw new Request.Refused(1, link.text("Không hỗ trợ", "Not supported"));
    }

    @Override
    public int seats() {
        return seatCount;
    }

    // ---- snapshot ----

    /** What every game's snapshot holds, as one member sees it. */
    static final class Parts {
        long now = System.currentTimeMillis();
        int seconds;
        Object header = JSONObject.NULL;
        JSONArray others = new JSONArray();
        JSONArray tokens = new JSONArray();
        String message = "";
        String extra;
    }

    @Override
    public final JSONArray snapshot(Table table, Table.Player viewer) throws Exception {
        Round round = table.playing ? (Round) table.round : null;
        return snapshot(table, round, parts(table, round, viewer, this instanceof XitoRules));
    }

    /**
     * The own seat [in the round, chips, chips in all, seat, name, action, label, cards, "{}"]
     * (null for a member who watches), the others [id, in the round (1/0, Xito true/false),
     * chips, seat, name, action, label, cards shown, "{}"], the chips bet this street by seat, the
     * turn player and the extra info.
     */
    private Parts parts(Table table, Round round, Table.Player viewer, boolean booleans) throws Exception {
        Parts parts = new Parts();
        parts.seconds = (int) (turnMillis / 1000);
        for (Table.Player p : table.seated()) {
            Seat s = seat(p);
            boolean in = round != null && s.inRound && !s.folded;
            if (p == viewer) {
                parts.header = new JSONArray().put(in).put(p.stake).put(p.account.chips).put(p.seat).put(p.name())
                    .put(s.code).put(s.label).put(in ? cards(s.cards) : new JSONArray()).put("{}");
            } else {
                parts.others.put(new JSONArray().put(p.name()).put(booleans ? (Object) in : (Object) (in ? 1 : 0))
                    .put(p.stake).put(p.seat).put(p.name()).put(s.code).put(s.label)
                    .put(in ? shownCards(round, s) : new JSONArray()).put("{}"));
            }
        }
        for (int i = 0; i < table.seats.length; i++) {
            Table.Player p = table.seats[i];
            parts.tokens.put(round != null && p != null && seat(p).inRound ? seat(p).streetBet : 0);
        }
        if (round != null && round.turn != null) parts.message = round.turn.name();
        JSONObject extra = new JSONObject().put("seats", seatCount)
            .put("dealer", round != null && round.dealer != null ? round.dealer.name() : "");
        if (viewer.isSeated()) {
            extra.put("cash", viewer.account.chips - viewer.stake);
            if (viewer.stake < table.bet && !(round != null && seat(viewer).inRound)) {
                extra.put("min", MIN_BUY_IN * table.bet).put("max", MAX_BUY_IN * table.bet);
            }
        }
        parts.extra = extra.toString();
        return parts;
    }

    // ---- seats ----

    @Override
    public void seatChanged(Table table, Table.Player player, int oldSeat) throws Exception {
        if (player.isSeated()) {
            if (!(player.data instanceof Seat)) player.data = new Seat(false);
            // the chips come to the table with the buy-in
            if (!seat(player).bot) player.stake = 0;
            return;
        }
        Seat s = seat(player);
        Round round = (Round) table.round;
        if (round != null && s.inRound && !s.folded) {
            s.folded = true;
            s.inRound = false;
            if (live(table).size() < 2) {
                table.later(0, () -> endStreet(table, round));
            } else if (round.turn == player) {
                Table.Player next = nextToAct(table, round, oldSeat);
                if (next == null) {
                    table.later(0, () -> endStreet(table, round));
                } else {
                    turn(table, round, next);
                }
            }
        }
        player.data = null;
        if (GameRules.botsLeave(table, p -> seat(p).bot)) {
            cancel(round);
            table.round = null;
            table.playing = false;
        }
    }

    // ---- moves ----

    @Override
    public JSONObject move(Table table, Table.Player player, Request request) throws Exception {
        Connection link = request.connection;
        if (!player.isSeated()) throw new Request.Refused(1, link.text("Bạn chưa ngồi vào bàn", "You have no seat"));
        long amount = request.args().optLong(1);
        switch (request.type) {
            case BUY_IN:
                return buyIn(table, player, amount, link);
            case BET:
                return bet(table, player, amount, link);
            case FOLD: {
                Round round = (Round) table.round;
                checkTurn(round, player, link);
                fold(table, round, player, false);
                return Request.ok(snapshot(table, player));
            }
            case OPEN:
                return open(table, player, (int) amount, link);
            default:
                throw new Request.Refused(1, link.text("Không hỗ trợ", "Not supported"));
        }
    }

    private JSONObject buyIn(Table table, Table.Player player, long amount, Connection link) throws Exception {
        Round round = (Round) table.round;
        if (round != null && seat(player).inRound) {
            throw new Request.Refused(1, link.text("Bạn đang chơi ván này", "You are playing this round"));
        }
        if (player.stake >= table.bet) {
            throw new Request.Refused(1, link.text("Bạn đã có tiền trên bàn", "You have chips on the table"));
        }
        long min = MIN_BUY_IN * table.bet;
        long max = Math.min(MAX_BUY_IN * table.bet, player.account.chips);
        if (player.account.chips < min) {
            throw new Request.Refused(1, link.text("Bạn không đủ tiền để vào bàn", "You have too few chips for this table"));
        }
        player.stake = Math.max(min, Math.min(amount <= 0 ? min : amount, max));
        table.pushOthers(player, Commands.GAME_COMMAND, CASH_PUSH, new JSONArray().put(player.name()).put(player.stake));
        if (table.seated().size() == 1) table.later(waitMillis, () -> company(table));
        table.later(startMillis, () -> start(table));
        return Request.ok(new JSONArray().put(player.stake)
            .put(link.text("Bạn mang " + player.stake + " vào bàn", "You bring " + player.stake + " to the table")));
    }

    private JSONObject bet(Table table, Table.Player player, long amount, Connection link) throws Exception {
        Round round = (Round) table.round;
        checkTurn(round, player, link);
        Seat s = seat(player);
        long owed = round.currentBet - s.streetBet;
        int code;
        String label;
        if (amount >= player.stake) {
            amount = player.stake;
            code = ALL_IN;
            label = link.text("Tất tay", "All in");
        } else if (amount < owed) {
            throw new Request.Refused(1, amount == 0 ? link.text("Bạn phải theo hoặc úp bỏ", "Call or fold")
                : link.text("Phải theo ít nhất " + owed, "Call at least " + owed));
        } else if (amount == owed) {
            code = CALL;
            label = owed == 0 ? link.text("Xem", "Check") : link.text("Theo", "Call");
        } else if (amount - owed < table.bet) {
            throw new Request.Refused(1, link.text("Tố ít nhất " + (owed + table.bet), "Raise at least " + (owed + table.bet)));
        } else {
            code = RAISE;
            label = link.text("Tố", "Raise");
        }
        return Request.ok(apply(table, round, player, amount, code, label, false));
    }

    /**
     * Puts the bet in: the others (all, when the server moved for the player) get the move, and
     * the turn passes on, or the street ends. Returns the reply's array.
     */
    private JSONArray apply(Table table, Round round, Table.Player player, long amount, int code, String label,
                            boolean forAll) throws Exception {
        Seat s = seat(player);
        long before = round.currentBet;
        post(table, round, player, amount, code, label);
        s.acted = true;
        if (s.streetBet > before) {
            for (Table.Player p : live(table)) {
                if (p != player) seat(p).acted = false;
            }
        }
        Table.Player next = nextToAct(table, round, player.seat);
        String nextName = next == null ? "" : next.name();
        JSONArray push = new JSONArray().put(player.name()).put(code).put(label).put(s.streetBet).put(player.stake)
            .put(next == null).put(nextName);
        for (Table.Player other : new ArrayList<>(table.members)) {
            if (forAll || other != player) table.push(other, Commands.GAME_COMMAND, MOVE_PUSH, push);
        }
        proceed(table, round, next);
        return new JSONArray().put(code).put(label).put(s.streetBet).put(player.stake).put(0).put(next == null).put(nextName);
    }

    private void fold(Table table, Round round, Table.Player player, boolean forAll) throws Exception {
        Seat s = seat(player);
        s.folded = true;
        s.acted = true;
        s.code = FOLDED;
        s.label = "Úp bỏ";
        Table.Player next = nextToAct(table, round, player.seat);
        JSONArray push = new JSONArray().put(player.name()).put(FOLDED).put(s.label).put(next == null)
            .put(next == null ? "" : next.name());
        for (Table.Player other : new ArrayList<>(table.members)) {
            if (forAll || other != player) table.push(other, Commands.GAME_COMMAND, FOLD_PUSH, push);
        }
        proceed(table, round, next);
    }

    /** The next turn, or the street's end a moment later. */
    private void proceed(Table table, Round round, Table.Player next) {
        cancel(round);
        round.turn = null;
        if (next != null) {
            turn(table, round, next);
        } else {
            round.timer = table.later(streetMillis, () -> endStreet(table, round));
        }
    }

    /** Takes chips from the player's stake into this street's bets. */
    void post(Table table, Round round, Table.Player player, long amount, int code, String label) {
        Seat s = seat(player);
        amount = Math.min(amount, player.stake);
        table.addChips(player, -amount);
        s.streetBet += amount;
        round.paid.merge(player, amount, Long::sum);
        if (player.stake == 0) s.allIn = true;
        if (s.streetBet > round.currentBet) round.currentBet = s.streetBet;
        s.code = code;
        s.label = label;
    }

    private void checkTurn(Round round, Table.Player player, Connection link) throws Request.Refused {
        if (round == null || round.choosing) throw new Request.Refused(1, link.text("Chưa đến lúc đặt cược", "Not time to bet"));
        if (round.turn != player) throw new Request.Refused(1, link.text("Chưa đến lượt bạn", "It is not your turn"));
    }

    void turn(Table table, Round round, Table.Player player) {
        cancel(round);
        round.turn = player;
        round.timer = table.later(seat(player).bot ? botMillis : turnMillis, () -> autoMove(table, round, player));
    }

    /** The server's own players call (or check); a player whose time ran out checks, or folds when owing. */
    private void autoMove(Table table, Round round, Table.Player player) throws Exception {
        if (table.round != round || round.turn != player) return;
        Seat s = seat(player);
        long owed = round.currentBet - s.streetBet;
        if (s.bot || owed == 0) {
            boolean allIn = owed >= player.stake;
            apply(table, round, player, Math.min(owed, player.stake), allIn ? ALL_IN : CALL,
                  allIn ? "Tất tay" : owed == 0 ? "Xem" : "Theo", true);
        } else {
            fold(table, round, player, true);
        }
    }

    /**
     * The player after this seat who has to bet: still in, not all in, and yet to answer the last
     * raise. None when one player is left, or when a single player could bet against all-ins with
     * nothing to answer.
     */
    Table.Player nextToAct(Table table, Round round, int fromSeat) {
        List<Table.Player> live = live(table);
        if (live.size() < 2) return null;
        int canAct = 0;
        for (Table.Player p : live) {
            if (!seat(p).allIn) canAct++;
        }
        for (int i = 1; i <= table.seats.length; i++) {
            Table.Player p = table.seats[(fromSeat + i) % table.seats.length];
            if (p == null || !live.contains(p)) continue;
            Seat s = seat(p);
            if (s.allIn) continue;
            boolean owes = s.streetBet < round.currentBet;
            if (owes || !s.acted && canAct > 1) return p;
        }
        return null;
    }

    /** The street is over: its chips go to the pot; then the next street, or the result. */
    private void endStreet(Table table, Round round) throws Exception {
        if (table.round != round || !table.playing) return;
        cancel(round);
        for (Table.Player p : round.paid.keySet()) {
            if (p.data instanceof Seat) {
                round.pot += seat(p).streetBet;
                seat(p).streetBet = 0;
                seat(p).acted = false;
            }
        }
        round.currentBet = 0;
        List<Table.Player> live = live(table);
        if (live.size() < 2) {
            finish(table, round, false);
            return;
        }
        if (!nextStreet(table, round)) {
            finish(table, round, true);
            return;
        }
        round.street++;
        int canAct = 0;
        for (Table.Player p : live) {
            if (!seat(p).allIn) canAct++;
        }
        if (canAct < 2) {
            // nobody is left to bet against: the cards are dealt out
            table.pushSnapshots();
            round.timer = table.later(streetMillis, () -> endStreet(table, round));
            return;
        }
        turn(table, round, firstToAct(table, round));
        table.pushSnapshots();
    }

    // ---- rounds ----

    /** Deals a round when two players have a bet on the table; true when it did. */
    boolean start(Table table) throws Exception {
        if (table.playing) return false;
        List<Table.Player> players = new ArrayList<>();
        for (Table.Player p : table.seated()) {
            if (p.stake >= table.bet) players.add(p);
        }
        if (players.size() < 2) return false;
        Round round = new Round(deck(table));
        table.round = round;
        table.playing = true;
        Integer last = dealers.get(table.id);
        round.dealer = players.get(0);
        if (last != null) {
            for (int i = 1; i <= table.seats.length; i++) {
                Table.Player p = table.seats[(last + i) % table.seats.length];
                if (players.contains(p)) {
                    round.dealer = p;
                    break;
                }
            }
        }
        dealers.put(table.id, round.dealer.seat);
        for (Table.Player p : table.seated()) {
            Seat s = seat(p);
            s.inRound = players.contains(p);
            s.folded = false;
            s.allIn = false;
            s.acted = false;
            s.chose = false;
            s.streetBet = 0;
            s.code = ANTE;
            s.label = "";
            s.cards.clear();
        }
        deal(table, round);
        Table.Player first = round.choosing ? null : firstToAct(table, round);
        if (first != null) {
            turn(table, round, first);
        } else if (!round.choosing) {
            round.timer = table.later(streetMillis, () -> endStreet(table, round));
        }
        table.pushSnapshots();
        return true;
    }

    /** The first live player after this seat who can still bet. */
    Table.Player after(Table table, int seat) {
        for (int i = 1; i <= table.seats.length; i++) {
            Table.Player p = table.seats[(seat + i) % table.seats.length];
            if (p != null && live(table).contains(p) && !seat(p).allIn) return p;
        }
        return null;
    }

    /**
     * Pays the pot: to the last player left, or pot by pot to the best hands still in (a tie
     * shares it, the odd chip to the first of them). Pushes the result, prompts the players short
     * of chips to buy in, and deals the next round once the result has been seen.
     */
    private void finish(Table table, Round round, boolean showdown) throws Exception {
        cancel(round);
        round.turn = null;
        List<Table.Player> live = live(table);
        Map<Table.Player, Hand> hands = new LinkedHashMap<>();
        for (Table.Player p : live) hands.put(p, showdown ? hand(round, seat(p)) : null);
        Map<Table.Player, Long> left = new LinkedHashMap<>(round.paid);
        List<List<Table.Player>> winnersOf = new ArrayList<>();
        List<Long> potOf = new ArrayList<>();
        while (total(left) > 0) {
            List<Table.Player> eligible = new ArrayList<>();
            long level = Long.MAX_VALUE;
            for (Table.Player p : live) {
                long l = left.getOrDefault(p, 0L);
                if (l > 0) {
                    eligible.add(p);
                    level = Math.min(level, l);
                }
            }
            if (eligible.isEmpty()) {
                // chips above every share of the players still in: theirs all the same
                eligible.addAll(live);
                level = Long.MAX_VALUE;
            }
            long pot = 0;
            for (Map.Entry<Table.Player, Long> e : left.entrySet()) {
                long take = Math.min(e.getValue(), level);
                pot += take;
                e.setValue(e.getValue() - take);
            }
            List<Table.Player> winners = new ArrayList<>();
            for (Table.Player p : eligible) {
                int c = winners.isEmpty() || hands.get(p) == null ? 1 : hands.get(p).compareTo(hands.get(winners.get(0)));
                if (winners.isEmpty() || c > 0) {
                    winners.clear();
                    winners.add(p);
                } else if (c == 0 && hands.get(p) != null) {
                    winners.add(p);
                }
            }
            winnersOf.add(winners);
            potOf.add(pot);
        }
        Map<Table.Player, Long> won = new LinkedHashMap<>();
        List<long[]> shares = new ArrayList<>();
        for (int i = 0; i < winnersOf.size(); i++) {
            List<Table.Player> winners = winnersOf.get(i);
            long pot = potOf.get(i);
            long[] share = new long[winners.size()];
            for (int w = 0; w < winners.size(); w++) {
                share[w] = pot / winners.size() + (w == 0 ? pot % winners.size() : 0);
                table.addChips(winners.get(w), share[w]);
                won.merge(winners.get(w), share[w], Long::sum);
            }
            shares.add(share);
        }
        String text = "";
        for (Table.Player p : won.keySet()) {
            Hand hand = hands.get(p);
            text += (text.isEmpty() ? "" : ", ") + p.name() + " thắng " + won.get(p) + (hand == null ? "" : " (" + hand.name() + ")");
        }
        JSONArray groups = new JSONArray();
        long potLeft = total(round.paid);
        for (int i = 0; i < winnersOf.size(); i++) {
            JSONArray rows = new JSONArray();
            String label = "";
            for (int w = 0; w < winnersOf.get(i).size(); w++) {
                Table.Player p = winnersOf.get(i).get(w);
                Hand hand = hands.get(p);
                rows.put(new JSONArray().put(p.name()).put(hand == null ? new JSONArray() : cards(hand.cards()))
                    .put(shares.get(i)[w]).put(p.stake));
                label += (label.isEmpty() ? "" : ", ") + p.name() + (hand == null ? "" : ": " + hand.name());
            }
            potLeft -= potOf.get(i);
            groups.put(new JSONArray().put(rows).put(potLeft).put(label));
        }
        JSONArray shown = new JSONArray();
        if (showdown) {
            for (Table.Player p : live) {
                shown.put(new JSONArray().put(p.name()).put(cards(seat(p).cards)).put(hands.get(p).name()));
            }
            shown = showdown(table, round, text, shown);
        }
        table.pushAll(Commands.GAME_COMMAND, RESULT_PUSH, new JSONArray().put(text).put(shown).put(groups));
        table.playing = false;
        table.round = null;
        for (Table.Player p : table.seated()) {
            Seat s = seat(p);
            s.inRound = false;
            s.streetBet = 0;
            if (p.stake < table.bet) {
                if (s.bot) {
                    p.stake = Math.min(MAX_BUY_IN * table.bet, p.account.chips);
                } else if (p.account.chips >= MIN_BUY_IN * table.bet) {
                    table.push(p, Commands.GAME_COMMAND, BUY_PUSH, new JSONArray().put("Bạn cần mang thêm tiền vào bàn")
                        .put(0).put(p.account.chips).put(MIN_BUY_IN * table.bet)
                        .put(Math.min(MAX_BUY_IN * table.bet, p.account.chips)));
                }
            }
        }
        table.later(resultMillis, () -> {
            if (table.round == null && !start(table)) table.pushSnapshots();
        });
    }

    /** A player sat alone with chips: the server seats one of its own players beside. */
    private void company(Table table) throws Exception {
        if (table.playing || table.freeSeat() < 0) return;
        List<Table.Player> seated = table.seated();
        if (seated.size() != 1 || seated.get(0).stake < table.bet) return;
        Accounts.Account account;
        synchronized (BettingRules.class) {
            account = GameRules.botAccount(server, () -> game.toLowerCase() + "bot" + (++botCount), 1000000);
        }
        GameRules.seatBot(table, account, new Seat(true), MAX_BUY_IN * table.bet);
        table.pushSnapshots();
        table.later(startMillis, () -> start(table));
    }

    // ---- helpers ----

    /** The seated players still in the round (not folded). */
    static List<Table.Player> live(Table table) {
        List<Table.Player> list = new ArrayList<>();
        for (Table.Player p : table.seated()) {
            Seat s = seat(p);
            if (table.round != null && s.inRound && !s.folded) list.add(p);
        }
        return list;
    }

    /** Deals count cards to each live player, one card round the table at a time; the live players. */
    static List<Table.Player> dealEach(Table table, Round round, int count) {
        List<Table.Player> players = live(table);
        for (int i = 0; i < count; i++) {
            for (Table.Player p : players) seat(p).cards.add(round.draw());
        }
        return players;
    }

    static Seat seat(Table.Player player) {
        if (!(player.data instanceof Seat)) player.data = new Seat(false);
        return (Seat) player.data;
    }

    static JSONArray cards(List<JSONArray> cards) {
        JSONArray array = new JSONArray();
        for (JSONArray card : cards) array.put(new JSONArray().put(card.optInt(0)).put(card.optInt(1)));
        return array;
    }

    private static long total(Map<Table.Player, Long> amounts) {
        long sum = 0;
        for (long amount : amounts.values()) sum += amount;
        return sum;
    }

    static void cancel(Round round) {
        if (round != null && round.timer != null) {
            round.timer.cancel(false);
            round.timer = null;
        }
    }
}
