package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in game server for local runs and tests: the rules of Bai Cao at a table of nine, a banker
 * round on {@link BettingRules}' seats, buy-in and company. One seated player holds the bank (the
 * first seat with chips, until he sells it or runs short; then the next one); the others bet against him. While the
 * bets are open each player sets his bet (a bet at least, at most twenty and what he has on the
 * table); then everyone gets three cards, the cards are opened, and the banker settles with each
 * player: the higher hand wins the bet, equal hands are a draw. A hand counts its cards' points
 * (ace 1, two to nine their value, ten and the faces 0) mod 10; three faces ("ba tây") beat every
 * count. With "cược 10" on, a player who wins or loses against three faces pays or is paid ten
 * bets; with "bảo hiểm" on, a lost bet costs half. The banker pays as far as his chips go, in
 * seat order.
 * <p>
 * Requests (PLAY_COMMAND, the type is the action, [gameCode, amount]): 1 buy-in (as BettingRules);
 * 2 change the bet by amount (negative to take back): "ok" [bet, chips on the table]; 7/8 "cược
 * 10" on/off, 10/11 "bảo hiểm" on/off: "ok" [on]; 9 the banker sells the bank to the next player
 * from the next round: "ok" []. Pushes: EVENT_GAME_UPDATE snapshots when the bets open, change,
 * close with the deal and at the result; GAME_COMMAND 5 [text, [[player, cards, hand], ...],
 * [[[[player, cards, won, chips]], 0, label], ...]] the result; 1 and 7 as BettingRules.
 * <p>
 * The table is BaiCaoTableData's compressed array [playing, started, own seat, [others], version,
 * round, 0, 0]; the own seat is [seated, [], chips on the table, seat, name, extra] and the others
 * [id, in the round, chips, seat, name, extra, []], their extra a JSON object {bet, banker, dealt,
 * cards (own ones, everyone's at the result), label}, the own one also {seats, level, betting, min,
 * max, cash} (a watcher's own row has seats and level only). Times as BettingRules: the bets stay open gameserver.betting.turn ms, the cards are opened
 * .street ms after the deal.
 */
class BaiCaoRules extends BettingRules {
    static final String GAME = "BAICAO";
    static final int STEP = 2, TEN_ON = 7, TEN_OFF = 8, SELL = 9, INSURED_ON = 10, INSURED_OFF = 11;
    static final int MAX_BETS = 20;
    static final int BETTING = 0, DEALT = 1, SETTLED = 2;

    final Map<String, Table.Player> bankers = new ConcurrentHashMap<>();
    private final Set<Table.Player> tenBets = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Set<Table.Player> insured = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Set<Table.Player> sold = Collections.newSetFromMap(new ConcurrentHashMap<>());

    BaiCaoRules(GameServer server) {
        this(server, GAME);
    }

    BaiCaoRules(GameServer server, String game) {
        super(server, game, 9);
    }

    /** Registers Bai Cao; its moves come as PLAY_COMMAND, routed by BettingRules. */
    static void register(GameServer server) {
        server.tables.register(GAME, new BaiCaoRules(server));
    }

    /** A hand's points, mod 10; three faces count 10. */
    static int points(List<JSONArray> cards) {
        int sum = 0;
        int faces = 0;
        for (JSONArray card : cards) {
            int rank = card.optInt(0);
            if (rank > 10) faces++;
            sum += rank >= 10 ? 0 : rank;
        }
        return faces == 3 ? 10 : sum % 10;
    }

    static String name(int points) {
        return points == 10 ? "Ba tây" : points + " điểm";
    }

    // ---- the parts of BettingRules a banker round does not use ----

    @Override
    void deal(Table table, Round round) {
        dealEach(table, round, 3);
    }

    @Override
    boolean nextStreet(Table table, Round round) {
        return false;
    }

    @Override
    Table.Player firstToAct(Table table, Round round) {
        return null;
    }

    @Override
    Hand hand(Round round, Seat seat) {
        int points = points(seat.cards);
        List<JSONArray> cards = new ArrayList<>(seat.cards);
        return new Hand() {
            public String name() {
                return BaiCaoRules.name(points);
            }

            public List<JSONArray> cards() {
                return cards;
            }

            public int compareTo(Hand other) {
                return Integer.compare(points, points(other.cards()));
            }
        };
    }

    // ---- moves ----

    @Override
    public JSONObject move(Table table, Table.Player player, Request request) throws Exception {
        Connection link = request.connection;
        if (!player.isSeated()) throw new Request.Refused(1, link.text("Bạn chưa ngồi vào bàn", "You have no seat"));
        Round round = (Round) table.round;
        boolean banker = round != null ? round.dealer == player : bankers.get(table.id) == player;
        switch (request.type) {
            case BUY_IN:
                return super.move(table, player, request);
            case STEP: {
                if (round == null || round.street != BETTING || !seat(player).inRound) {
                    throw new Request.Refused(1, link.text("Chưa đến lúc đặt cược", "Not time to bet"));
                }
                if (banker) throw new Request.Refused(1, link.text("Nhà cái không đặt cược", "The banker does not bet"));
                Seat s = seat(player);
                long bet = s.streetBet + request.args().optLong(1);
                long max = Math.min(player.stake, MAX_BETS * table.bet);
                if (bet < table.bet || bet > max) {
                    throw new Request.Refused(1, link.text("Cược từ " + table.bet + " đến " + max,
                        "Bet from " + table.bet + " to " + max));
                }
                s.streetBet = bet;
                s.label = link.text("Cược " + bet, "Bet " + bet);
                table.pushSnapshots();
                return Request.ok(new JSONArray().put(bet).put(player.stake));
            }
            case TEN_ON:
            case TEN_OFF:
            case INSURED_ON:
            case INSURED_OFF: {
                if (round != null && round.street != BETTING && seat(player).inRound) {
                    throw new Request.Refused(1, link.text("Ván đã chia bài", "The cards are dealt"));
                }
                boolean on = request.type == TEN_ON || request.type == INSURED_ON;
                Set<Table.Player> set = request.type <= TEN_OFF ? tenBets : insured;
                if (on) set.add(player);
                else set.remove(player);
                return Request.ok(new JSONArray().put(on));
            }
            case SELL:
                if (!banker) throw new Request.Refused(1, link.text("Bạn không cầm cái", "You are not the banker"));
                sold.add(player);
                return Request.ok(new JSONArray());
            default:
                throw new Request.Refused(1, link.text("Không hỗ trợ", "Not supported"));
        }
    }

    @Override
    public void seatChanged(Table table, Table.Player player, int oldSeat) throws Exception {
        Round round = (Round) table.round;
        if (!player.isSeated() && round != null && seat(player).inRound) {
            // a banker who leaves ends the round unsettled; a player who leaves takes no part
            seat(player).inRound = false;
            if (round.dealer == player || live(table).size() < 2) {
                cancel(round);
                table.round = null;
                table.playing = false;
                for (Table.Player p : table.seated()) seat(p).inRound = false;
                table.later(startMillis, () -> {
                    if (!start(table)) table.pushSnapshots();
                });
            }
        }
        if (!player.isSeated()) {
            tenBets.remove(player);
            insured.remove(player);
            sold.remove(player);
            if (bankers.get(table.id) == player) bankers.remove(table.id);
        }
        super.seatChanged(table, player, oldSeat);
    }

    // ---- the round ----

    /** Opens the bets when two players have a bet on the table and the banker can cover one. */
    @Override
    boolean start(Table table) throws Exception {
        if (table.playing) return false;
        List<Table.Player> players = new ArrayList<>();
        for (Table.Player p : table.seated()) {
            if (p.stake >= table.bet) players.add(p);
        }
        if (players.size() < 2) return false;
        Table.Player banker = banker(table, players);
        bankers.put(table.id, banker);
        Round round = new Round(deck(table));
        round.dealer = banker;
        round.street = BETTING;
        table.round = round;
        table.playing = true;
        for (Table.Player p : table.seated()) {
            Seat s = seat(p);
            s.inRound = players.contains(p);
            s.folded = false;
            s.cards.clear();
            s.code = ANTE;
            s.label = p == banker ? "Nhà cái" : "";
            s.streetBet = s.inRound && p != banker ? openingBet(table, p) : 0;
        }
        round.timer = table.later(turnMillis, () -> dealCards(table, round));
        table.pushSnapshots();
        return true;
    }

    /** The bet a player has on opening: one bet. */
    long openingBet(Table table, Table.Player player) {
        return table.bet;
    }

    /** This round's banker: the last one, unless he sold the bank or ran short; then the next player. */
    Table.Player banker(Table table, List<Table.Player> players) {
        Table.Player banker = bankers.get(table.id);
        if (banker == null || !players.contains(banker) || sold.remove(banker) || banker.stake < MIN_BUY_IN * table.bet) {
            Table.Player next = null;
            for (int i = 1; i <= table.seats.length && banker != null; i++) {
                Table.Player p = table.seats[(banker.seat + i) % table.seats.length];
                if (p != banker && players.contains(p)) {
                    next = p;
                    break;
                }
            }
            banker = next != null ? next : players.get(0);
        }
        return banker;
    }

    /** The time from the deal to the settlement. */
    long openMillis() {
        return streetMillis;
    }

    /** The bets close: three cards each; they are opened a moment later. */
    void dealCards(Table table, Round round) throws Exception {
        if (table.round != round || round.street != BETTING) return;
        for (Table.Player p : live(table)) {
            // a player without a bet sits the round out
            if (p != round.dealer && seat(p).streetBet == 0) seat(p).inRound = false;
        }
        deal(table, round);
        round.street = DEALT;
        round.timer = table.later(openMillis(), () -> settle(table, round));
        table.pushSnapshots();
    }

    /** The cards are opened and the banker settles with each player in seat order. */
    void settle(Table table, Round round) throws Exception {
        if (table.round != round || round.street != DEALT) return;
        cancel(round);
        round.street = SETTLED;
        Table.Player banker = round.dealer;
        int bankerPoints = points(seat(banker).cards);
        JSONArray shown = new JSONArray();
        JSONArray groups = new JSONArray();
        String text = "";
        long bankerChange = 0;
        for (Table.Player p : live(table)) {
            shown.put(new JSONArray().put(p.name()).put(cards(seat(p).cards)).put(name(points(seat(p).cards))));
            if (p == banker) continue;
            Seat s = seat(p);
            int points = points(s.cards);
            long bet = s.streetBet;
            if (tenBets.contains(p) && (points == 10 || bankerPoints == 10)) bet *= 10;
            long change;
            if (points > bankerPoints) {
                change = Math.min(bet, banker.stake);
            } else if (points < bankerPoints) {
                change = -Math.min(insured.contains(p) ? bet / 2 : bet, p.stake);
            } else {
                change = 0;
            }
            table.addChips(p, change);
            table.addChips(banker, -change);
            bankerChange -= change;
            s.label = name(points) + (change > 0 ? ", thắng " + change : change < 0 ? ", thua " + -change : ", hòa");
            String line = p.name() + " " + (change > 0 ? "thắng " + change : change < 0 ? "thua " + -change : "hòa");
            text += (text.isEmpty() ? "" : ", ") + line;
            groups.put(new JSONArray().put(new JSONArray().put(new JSONArray().put(p.name()).put(cards(s.cards))
                .put(change).put(p.stake))).put(0).put(line));
        }
        seat(banker).label = name(bankerPoints) + (bankerChange >= 0 ? ", +" : ", ") + bankerChange;
        table.pushAll(Commands.GAME_COMMAND, RESULT_PUSH, new JSONArray().put(text).put(shown).put(groups));
        table.playing = false;
        for (Table.Player p : table.seated()) {
            seat(p).inRound = false;
            if (p.stake < table.bet) {
                if (seat(p).bot) {
                    p.stake = Math.min(MAX_BUY_IN * table.bet, p.account.chips);
                } else if (p.account.chips >= MIN_BUY_IN * table.bet) {
                    table.push(p, Commands.GAME_COMMAND, BUY_PUSH, new JSONArray().put("Bạn cần mang thêm tiền vào bàn")
                        .put(0).put(p.account.chips).put(MIN_BUY_IN * table.bet)
                        .put(Math.min(MAX_BUY_IN * table.bet, p.account.chips)));
                }
            }
        }
        table.pushSnapshots();
        table.later(resultMillis, () -> {
            if (table.round != round) return;
            table.round = null;
            if (!start(table)) table.pushSnapshots();
        });
    }

    // ---- snapshot ----

    @Override
    JSONArray snapshot(Table table, Round unused, Parts parts) throws Exception {
        Round round = (Round) table.round;
        Table.Player viewer = parts.header instanceof JSONArray ? table.player(((JSONArray) parts.header).getString(4)) : null;
        JSONObject watching = new JSONObject().put("seats", seats()).put("level", table.bet);
        JSONArray header = new JSONArray().put(0).put(new JSONArray()).put(0).put(-1).put("").put(watching.toString());
        JSONArray others = new JSONArray();
        for (Table.Player p : table.seated()) {
            Seat s = seat(p);
            boolean in = round != null && s.inRound || round != null && round.street == SETTLED && !s.cards.isEmpty();
            JSONObject extra = new JSONObject().put("bet", in ? s.streetBet : 0)
                .put("banker", round != null ? round.dealer == p : bankers.get(table.id) == p)
                .put("dealt", in && round.street >= DEALT).put("label", s.label);
            if (in && (p == viewer ? round.street >= DEALT : round.street == SETTLED)) extra.put("cards", cards(s.cards));
            if (p == viewer) {
                extra.put("seats", seats()).put("level", table.bet).put("betting", round != null && round.street == BETTING && s.inRound)
                    .put("cash", p.account.chips - p.stake);
                if (p.stake < table.bet && !(round != null && s.inRound)) {
                    extra.put("min", MIN_BUY_IN * table.bet).put("max", Math.min(MAX_BUY_IN * table.bet, p.account.chips));
                }
                header = new JSONArray().put(1).put(new JSONArray()).put(p.stake).put(p.seat).put(p.name()).put(extra.toString());
            } else {
                others.put(new JSONArray().put(p.name()).put(in ? 1 : 0).put(p.stake).put(p.seat).put(p.name())
                    .put(extra.toString()).put(new JSONArray()));
            }
        }
        return new JSONArray().put(table.playing ? 1 : 0).put(round == null ? 0 : round.id).put(header).put(others)
            .put(table.version).put(round == null ? 0 : round.id).put(0).put(0);
    }
}
