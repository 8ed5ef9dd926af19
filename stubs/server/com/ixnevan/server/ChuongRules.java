package com.ixnevan.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in game server for local runs and tests: the rules of Chuong at a table of nine, the
 * {@link BaiCaoRules} round with the house as the banker. A player who brings chips finds one of
 * the server's own players at the table holding the bank; the players bet against it while the
 * bets are open (nothing by default: a player without a bet sits the round out), get three cards,
 * may open them for all to see, and are settled with by the cards' points as in Bai Cao. The
 * settlement comes when every player with a bet has opened his cards, or when the time is up.
 * <p>
 * Requests (PLAY_COMMAND, the type is the action, [gameCode, amount]; the controls' codes plus
 * 10): 1 buy-in (as BettingRules); 10 bet what one bet in the last round ("cược cũ"), 11 twice
 * that; 12-15 add one, ten, fifty or a hundred bets (amount = the chips, which must be that):
 * "ok" [bet, chips on the table]; 25 open the own cards: "ok" [cards]. Pushes as BaiCaoRules.
 * <p>
 * The table is ChuongTableData's compressed array [playing, seconds, round, own seat, [others],
 * message, bet, version]; the own seat is BaseGameData's [seated, chips, chips, seat, name, bet,
 * "", cards, extra], the others [id, in the round, chips, seat, name, 0, label, cards, extra],
 * the cards being the own ones once dealt and the others' once opened; the extra a JSON object
 * {bet, banker, house, dealt, opened}, the own one also {seats, level, betting, prebet, min, max,
 * cash} (a watcher's own row, not seated, has seats and level only).
 */
final class ChuongRules extends BaiCaoRules {
    static final String GAME = "CHUONG";
    /** The controls' action codes plus 10 (1 is the buy-in). */
    static final int PRE_BET = 10, DOUBLE = 11, LEVEL = 12, OPEN_ALL = 25;
    static final int[] LEVELS = {1, 10, 50, 100};

    private final Map<Table.Player, Long> lastBets = new ConcurrentHashMap<>();
    private final Set<Table.Player> opened = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private static int houseCount;

    ChuongRules(GameServer server) {
        super(server, GAME);
    }

    static void register(GameServer server) {
        server.tables.register(GAME, new ChuongRules(server));
    }

    @Override
    long openingBet(Table table, Table.Player player) {
        return 0;
    }

    @Override
    long openMillis() {
        return turnMillis;
    }

    /** The house: the server's own player at the table, seated when there is none. */
    @Override
    Table.Player banker(Table table, List<Table.Player> players) {
        for (Table.Player p : players) {
            if (seat(p).bot) return p;
        }
        return players.get(0);
    }

    @Override
    boolean start(Table table) throws Exception {
        if (table.playing) return false;
        boolean house = false;
        for (Table.Player p : table.seated()) house |= seat(p).bot;
        if (!house && !table.seated().isEmpty() && table.freeSeat() >= 0) {
            Accounts.Account account;
            synchronized (ChuongRules.class) {
                account = GameRules.botAccount(server, () -> "nhacai" + (++houseCount), 10000000);
            }
            GameRules.seatBot(table, account, new Seat(true), MAX_BUY_IN * table.bet);
        }
        opened.clear();
        for (Table.Player p : table.seated()) {
            if (seat(p).inRound && seat(p).streetBet > 0) lastBets.put(p, seat(p).streetBet);
        }
        return super.start(table);
    }

    @Override
    public JSONObject move(Table table, Table.Player player, Request request) throws Exception {
        Connection link = request.connection;
        Round round = (Round) table.round;
        switch (request.type) {
            case PRE_BET:
            case DOUBLE:
            case LEVEL:
            case LEVEL + 1:
            case LEVEL + 2:
            case LEVEL + 3: {
                if (!player.isSeated() || round == null || round.street != BETTING || !seat(player).inRound) {
                    throw new Request.Refused(1, link.text("Chưa đến lúc đặt cược", "Not time to bet"));
                }
                if (round.dealer == player) throw new Request.Refused(1, link.text("Nhà cái không đặt cược", "The banker does not bet"));
                Seat s = seat(player);
                long bet;
                if (request.type < LEVEL) {
                    long last = lastBets.getOrDefault(player, 0L);
                    if (last == 0) throw new Request.Refused(1, link.text("Ván trước bạn chưa cược", "You made no bet last round"));
                    bet = request.type == DOUBLE ? 2 * last : last;
                } else {
                    long amount = LEVELS[request.type - LEVEL] * table.bet;
                    if (request.args().optLong(1) != amount) {
                        throw new Request.Refused(1, link.text("Mức cược không đúng", "Wrong bet level"));
                    }
                    bet = s.streetBet + amount;
                }
                if (bet > player.stake) throw new Request.Refused(1, link.text("Bạn không đủ tiền", "You have too few chips"));
                s.streetBet = bet;
                s.label = link.text("Cược " + bet, "Bet " + bet);
                table.pushSnapshots();
                return Request.ok(new JSONArray().put(bet).put(player.stake));
            }
            case OPEN_ALL: {
                if (!player.isSeated() || round == null || round.street != DEALT || !seat(player).inRound) {
                    throw new Request.Refused(1, link.text("Chưa có bài để mở", "No cards to open"));
                }
                opened.add(player);
                boolean all = true;
                for (Table.Player p : live(table)) all &= p == round.dealer || seat(p).bot || opened.contains(p);
                if (all) {
                    settle(table, round);
                } else {
                    table.pushSnapshots();
                }
                return Request.ok(cards(seat(player).cards));
            }
            case BUY_IN:
                return super.move(table, player, request);
            default:
                throw new Request.Refused(1, link.text("Không hỗ trợ", "Not supported"));
        }
    }

    @Override
    public void seatChanged(Table table, Table.Player player, int oldSeat) throws Exception {
        if (!player.isSeated()) {
            lastBets.remove(player);
            opened.remove(player);
        }
        super.seatChanged(table, player, oldSeat);
    }

    @Override
    JSONArray snapshot(Table table, Round unused, Parts parts) throws Exception {
        Round round = (Round) table.round;
        Table.Player viewer = parts.header instanceof JSONArray ? table.player(((JSONArray) parts.header).getString(4)) : null;
        JSONObject watching = new JSONObject().put("seats", seats()).put("level", table.bet);
        JSONArray header = new JSONArray().put(false).put(0).put(0).put(-1).put("").put(0).put("").put(new JSONArray())
            .put(watching.toString());
        JSONArray others = new JSONArray();
        for (Table.Player p : table.seated()) {
            Seat s = seat(p);
            boolean in = round != null && (s.inRound || round.street == SETTLED && !s.cards.isEmpty());
            boolean shown = in && (round.street == SETTLED || opened.contains(p) || p == viewer && round.street >= DEALT);
            JSONArray cards = shown ? cards(s.cards) : new JSONArray();
            JSONObject extra = new JSONObject().put("bet", in ? s.streetBet : 0)
                .put("banker", round != null ? round.dealer == p : s.bot).put("house", s.bot)
                .put("dealt", in && round.street >= DEALT).put("opened", opened.contains(p));
            if (p == viewer) {
                extra.put("seats", seats()).put("level", table.bet)
                    .put("betting", round != null && round.street == BETTING && s.inRound)
                    .put("prebet", lastBets.getOrDefault(p, 0L)).put("cash", p.account.chips - p.stake);
                if (p.stake < table.bet && !(round != null && s.inRound)) {
                    extra.put("min", MIN_BUY_IN * table.bet).put("max", Math.min(MAX_BUY_IN * table.bet, p.account.chips));
                }
                header = new JSONArray().put(true).put(p.stake).put(p.stake).put(p.seat).put(p.name())
                    .put((int) Math.min(Integer.MAX_VALUE, in ? s.streetBet : 0)).put("").put(cards).put(extra.toString());
            } else {
                others.put(new JSONArray().put(p.name()).put(in ? 1 : 0).put(p.stake).put(p.seat).put(p.name())
                    .put(0).put(s.label).put(cards).put(extra.toString()));
            }
        }
        return new JSONArray().put(table.playing ? 1 : 0).put(parts.seconds).put(round == null ? 0 : round.id)
            .put(header).put(others).put("").put(table.bet).put(table.version);
    }
}
