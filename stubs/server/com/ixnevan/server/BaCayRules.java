package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

/**
 * Stand-in game server for local runs and tests: Ba Cay (BACAY) and Ba Cay Ga (BACAYGA), three
 * cards each (the client's BaCayv2Activity and BaCayGaActivity). A hand's points are the last
 * digit of its cards' sum (A 1, 2..9 their value, 10 J Q K 10), a round ten counting 10, the most;
 * equal points go to the hand whose biggest card (the highest suit, 3 the highest, then the highest
 * rank, A the highest) is the bigger.
 * <p>
 * Between rounds every seated player may join the next one within the join time (GAME_COMMAND 2
 * [“”, seconds] counts it down): Ba Cay plays against the banker (the table's owner), each player
 * winning or losing the table's bet to him; at Ba Cay Ga each player first pays the table's bet into
 * the pot ("gà", the fee the snapshot carries as bonusTime) and the best hand takes the pot. A
 * player sitting alone gets one of the server's own plain players after a while, who always joins.
 * <p>
 * Requests: GAME_SERVICE 1 [tableId, amount] pays the fee (Ba Cay Ga): "ok" [fee, chips left];
 * SERVICE_GAME 0 [tableId, ...] joins the round: "ok" [0]. Pushes (GAME_COMMAND, by type): 0
 * [player, 1, ""] joined; 2 [“”, seconds] the join time; 3 [player, fee, chips left, pot] a fee
 * paid; 1 [banker's chips, [[player, chips, 0, cards], ...], pot, banker's seat or -1] the deal
 * (each member sees only its own cards); 5 [text, [[player, cards, points, won, chips], ...], pot,
 * [[player, 1], ...], players] the result. Snapshot: [playing, startedAt, own seat [in round,
 * [], chips, seat, name, {level: the table's bet}], [[player, in round, chips, seat, name, {level},
 * []], ...], version, round, 0, 0, fee (Ba Cay Ga), players in the pot]; a member who watches gets it
 * without the own seat and the fee, as the table data's other constructor reads it.
 * <p>
 * Times (ms) from the system properties gameserver.bacay.join (15000), .wait (5000, before a lone
 * player gets company), .show (3000, between the deal and the result) and .result (5000, before
 * the next round opens), so that tests run fast.
 */
final class BaCayRules implements GameRules {
    static final int JOIN = 0, FEE = 1;
    static final int STATE_PUSH = 0, DEAL_PUSH = 1, TIME_PUSH = 2, FEE_PUSH = 3, RESULT_PUSH = 5;
    static final int SEATS = 9;

    final GameServer server;
    final String game;
    /** Ba Cay Ga: the pot game; otherwise against the banker. */
    final boolean pot;
    long joinMillis = Long.getLong("gameserver.bacay.join", 15000);
    long waitMillis = Long.getLong("gameserver.bacay.wait", 5000);
    long showMillis = Long.getLong("gameserver.bacay.show", 3000);
    long resultMillis = Long.getLong("gameserver.bacay.result", 5000);
    long botMillis = 300;
    private static int botCount;

    /** One seated player's state. */
    static final class Seat {
        final boolean bot;
        Seat(boolean bot) {
            this.bot = bot;
        }
    }

    /** A round from its opening to its result. */
    static final class Round {
        final long id = System.currentTimeMillis();
        final Set<Table.Player> paid = new LinkedHashSet<>();
        final Set<Table.Player> in = new LinkedHashSet<>();
        final List<Table.Player> dealt = new ArrayList<>();
        final List<List<JSONArray>> hands = new ArrayList<>();
        Table.Player banker;
        boolean started;
        long pot;
        long startedAt;
        ScheduledFuture<?> timer;
    }

    BaCayRules(GameServer server, String game, boolean pot) {
        this.server = server;
        this.game = game;
        this.pot = pot;
    }

    static void register(GameServer server) {
        server.tables.register("BACAY", new BaCayRules(server, "BACAY", false));
        server.tables.register("BACAYGA", new BaCayRules(server, "BACAYGA", true));
        server.tables.route(Commands.GAME_SERVICE, FEE);
        server.tables.route(Commands.SERVICE_GAME, JOIN);
    }

    @Override
    public int seats() {
        return SEATS;
    }

    // ---- the hands ----

    /** The points of three cards: the last digit of the sum, a round ten counting 10. */
    static int points(List<JSONArray> cards) {
        int sum = 0;
        for (JSONArray card : cards) sum += Math.min(card.optInt(0), 10);
        return sum % 10 == 0 ? 10 : sum % 10;
    }

    /** A card's strength for a tie: suit first, then rank with A the highest. */
    static int strength(JSONArray card) {
        int rank = card.optInt(0) == 1 ? 14 : card.optInt(0);
        return card.optInt(1) * 16 + rank;
    }

    /** Positive when a beats b. */
    static int compare(List<JSONArray> a, List<JSONArray> b) {
        int d = points(a) - points(b);
        if (d != 0) return d;
        return best(a) - best(b);
    }

    private static int best(List<JSONArray> cards) {
        int best = 0;
        for (JSONArray card : cards) best = Math.max(best, strength(card));
        return best;
    }

    // ---- the table as a member sees it ----

    @Override
    public JSONArray snapshot(Table table, Table.Player viewer) throws Exception {
        Round round = (Round) table.round;
        JSONArray players = new JSONArray();
        JSONArray own = null;
        for (Table.Player p : table.seated()) {
            boolean in = round != null && (round.in.contains(p) || p == round.banker);
            if (p == viewer) {
                own = new JSONArray().put(in ? 1 : 0).put(new JSONArray()).put(p.stake).put(p.seat)
                    .put(p.name()).put(new JSONObject().put("level", table.bet).toString());
            } else {
                players.put(new JSONArray().put(p.name()).put(in ? 1 : 0).put(p.stake).put(p.seat)
                    .put(p.name()).put(new JSONObject().put("level", table.bet).toString()).put(new JSONArray()));
            }
        }
        JSONArray snapshot = new JSONArray().put(table.playing ? 1 : 0)
            .put(round == null ? 0 : round.startedAt).put(own == null ? JSONObject.NULL : own).put(players)
            .put(table.version).put(round == null ? 0 : round.id).put(0).put(0);
        if (pot) snapshot.put(table.bet).put(round == null ? 0 : round.paid.size());
        if (own == null) {
            snapshot.remove(2);
            if (pot) snapshot.remove(7);
        }
        return snapshot;
    }

    // ---- seats ----

    @Override
    public void seatChanged(Table table, Table.Player player, int oldSeat) throws Exception {
        if (player.isSeated()) {
            if (!(player.data instanceof Seat)) player.data = new Seat(false);
            open(table);
            table.later(waitMillis, () -> company(table));
            return;
        }
        Round round = (Round) table.round;
        if (round != null && !round.started) {
            round.in.remove(player);
            if (round.paid.remove(player)) {
                // the fee of a round that was not played goes back
                table.addChips(player, table.bet);
                round.pot -= table.bet;
            }
        }
        player.data = null;
        if (GameRules.botsLeave(table, p -> seat(p).bot)) {
            if (round != null && round.timer != null) round.timer.cancel(false);
            table.round = null;
            table.playing = false;
        }
    }

    /** Opens the next round when two players are seated: the join time starts. */
    private void open(Table table) throws Exception {
        if (table.round != null || table.seated().size() < 2) return;
        Round round = new Round();
        table.round = round;
        table.pushAll(Commands.GAME_COMMAND, TIME_PUSH, new JSONArray().put("").put(joinMillis / 1000));
        for (Table.Player p : table.seated()) {
            if (seat(p).bot) table.later(botMillis, () -> botJoin(table, round, p));
        }
        round.timer = table.later(joinMillis, () -> closeJoin(table, round));
    }

    private void botJoin(Table table, Round round, Table.Player bot) throws Exception {
        if (table.round != round || round.started || !bot.isSeated()) return;
        if (pot) pay(table, round, bot);
        join(table, round, bot);
    }

    /** The join time is over: the round is played with two or more players, else opens again. */
    private void closeJoin(Table table, Round round) throws Exception {
        if (table.round != round || round.started) return;
        if (players(table, round) >= 2) {
            deal(table, round);
        } else {
            round.timer = table.later(joinMillis, () -> closeJoin(table, round));
            table.pushAll(Commands.GAME_COMMAND, TIME_PUSH, new JSONArray().put("").put(joinMillis / 1000));
        }
    }

    /** The hands a round would deal: its players, with the banker at Ba Cay. */
    private int players(Table table, Round round) {
        return round.in.size() + (pot || banker(table, round) == null || round.in.contains(banker(table, round)) ? 0 : 1);
    }

    /** Ba Cay's banker: the table's owner, or the first seated player. */
    private Table.Player banker(Table table, Round round) {
        if (pot) return null;
        if (table.owner != null && table.owner.isSeated()) return table.owner;
        List<Table.Player> seated = table.seated();
        return seated.isEmpty() ? null : seated.get(0);
    }

    // ---- moves ----

    @Override
    public JSONObject move(Table table, Table.Player player, Request request) throws Exception {
        Connection link = request.connection;
        if (!player.isSeated()) throw new Request.Refused(1, link.text("Bạn chưa ngồi vào bàn", "You have no seat"));
        Round round = (Round) table.round;
        if (round == null || round.started) {
            throw new Request.Refused(1, link.text("Chờ ván sau", "Wait for the next round"));
        }
        if (request.type == FEE && java.util.Arrays.equals(request.command, Commands.GAME_SERVICE)) {
            if (!pot) throw new Request.Refused(1, link.text("Không hỗ trợ", "Not supported"));
            pay(table, round, player);
            return Request.ok(new JSONArray().put(table.bet).put(player.stake));
        }
        if (request.type == JOIN && java.util.Arrays.equals(request.command, Commands.SERVICE_GAME)) {
            if (pot && !round.paid.contains(player)) {
                throw new Request.Refused(1, link.text("Bạn chưa góp gà", "Pay into the pot first"));
            }
            if (!pot && player.stake < table.bet) {
                throw new Request.Refused(1, link.text("Bạn không đủ tiền", "Not enough chips"));
            }
            join(table, round, player);
            return Request.ok(new JSONArray().put(JOIN));
        }
        throw new Request.Refused(1, link.text("Không hỗ trợ", "Not supported"));
    }

    /** Ba Cay Ga: the player pays the table's bet into the pot. */
    private void pay(Table table, Round round, Table.Player player) throws Exception {
        if (round.paid.contains(player)) return;
        if (player.stake < table.bet) {
            throw new Request.Refused(1, "Bạn không đủ tiền");
        }
        table.addChips(player, -table.bet);
        round.pot += table.bet;
        round.paid.add(player);
        table.pushAll(Commands.GAME_COMMAND, FEE_PUSH,
            new JSONArray().put(player.name()).put(table.bet).put(player.stake).put(round.pot));
    }

    private void join(Table table, Round round, Table.Player player) throws Exception {
        if (!round.in.add(player)) return;
        table.pushAll(Commands.GAME_COMMAND, STATE_PUSH, new JSONArray().put(player.name()).put(1).put(""));
        boolean all = true;
        for (Table.Player p : table.seated()) all &= round.in.contains(p) || p == banker(table, round);
        if (all && players(table, round) >= 2) {
            if (round.timer != null) round.timer.cancel(false);
            deal(table, round);
        }
    }

    // ---- the deal and the result ----

    private void deal(Table table, Round round) throws Exception {
        round.started = true;
        round.startedAt = System.currentTimeMillis();
        table.playing = true;
        round.banker = banker(table, round);
        if (round.banker != null && !round.in.contains(round.banker)) round.dealt.add(round.banker);
        round.dealt.addAll(round.in);
        List<JSONArray> deck = table.shuffledDeck();
        for (int i = 0; i < round.dealt.size(); i++) {
            round.hands.add(new ArrayList<>(deck.subList(i * 3, i * 3 + 3)));
        }
        long bankerChips = round.banker == null ? 0 : round.banker.stake;
        int bankerSeat = round.banker == null ? -1 : round.banker.seat;
        for (Table.Player member : new ArrayList<>(table.members)) {
            JSONArray rows = new JSONArray();
            for (int i = 0; i < round.dealt.size(); i++) {
                Table.Player p = round.dealt.get(i);
                JSONArray cards = new JSONArray();
                for (JSONArray card : round.hands.get(i)) {
                    cards.put(p == member ? card : new JSONArray().put(0).put(0));
                }
                rows.put(new JSONArray().put(p.name()).put(p.stake).put(0).put(cards));
            }
            table.push(member, Commands.GAME_COMMAND, DEAL_PUSH,
                new JSONArray().put(bankerChips).put(rows).put(round.pot).put(bankerSeat));
        }
        round.timer = table.later(showMillis, () -> finish(table, round));
    }

    private void finish(Table table, Round round) throws Exception {
        if (table.round != round) return;
        long[] won = new long[round.dealt.size()];
        String text;
        if (pot) {
            int winner = 0;
            for (int i = 1; i < round.hands.size(); i++) {
                if (compare(round.hands.get(i), round.hands.get(winner)) > 0) winner = i;
            }
            for (int i = 0; i < won.length; i++) won[i] = -table.bet;
            won[winner] += round.pot;
            // the fees were taken when paid: the pot goes to the winner
            table.addChips(round.dealt.get(winner), round.pot);
            text = round.dealt.get(winner).name() + " ăn gà " + round.pot;
        } else {
            int b = round.dealt.indexOf(round.banker);
            for (int i = 0; i < won.length; i++) {
                if (i == b) continue;
                Table.Player p = round.dealt.get(i);
                long amount = Math.min(table.bet, Math.min(p.stake, round.banker.stake));
                if (compare(round.hands.get(i), round.hands.get(b)) < 0) amount = -amount;
                table.addChips(p, amount);
                table.addChips(round.banker, -amount);
                won[i] = amount;
                won[b] -= amount;
            }
            text = round.banker.name() + (won[b] >= 0 ? " thắng " : " thua ") + Math.abs(won[b]);
        }
        JSONArray rows = new JSONArray();
        JSONArray rates = new JSONArray();
        for (int i = 0; i < round.dealt.size(); i++) {
            Table.Player p = round.dealt.get(i);
            JSONArray cards = new JSONArray();
            for (JSONArray card : round.hands.get(i)) cards.put(card);
            rows.put(new JSONArray().put(p.name()).put(cards).put(points(round.hands.get(i))).put(won[i]).put(p.stake));
            rates.put(new JSONArray().put(p.name()).put(1));
        }
        table.pushAll(Commands.GAME_COMMAND, RESULT_PUSH,
            new JSONArray().put(text).put(rows).put(round.pot).put(rates).put(round.dealt.size()));
        for (Table.Player p : round.dealt) {
            if (!seat(p).bot) table.pushBalance(p);
        }
        table.round = null;
        table.playing = false;
        table.later(resultMillis, () -> {
            if (table.round == null) {
                table.pushSnapshots();
                open(table);
            }
        });
    }

    // ---- company ----

    /** A player sat alone: the server seats one of its own players beside. */
    private void company(Table table) throws Exception {
        if (table.playing || table.freeSeat() < 0) return;
        List<Table.Player> seated = table.seated();
        if (seated.size() != 1 || seat(seated.get(0)).bot) return;
        Accounts.Account account;
        synchronized (BaCayRules.class) {
            account = GameRules.botAccount(server, () -> game.toLowerCase() + "bot" + (++botCount), 1000000);
        }
        GameRules.seatBot(table, account, new Seat(true), account.chips);
        table.pushSnapshots();
        open(table);
    }

    static Seat seat(Table.Player player) {
        if (!(player.data instanceof Seat)) player.data = new Seat(false);
        return (Seat) player.data;
    }
}
