package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in game server for local runs and tests: the rules of Long Ho (dragon and tiger) at a
 * table of nine, the house banker "cai_longho" at seat 0. While anyone sits at the table, rounds
 * follow each other: a betting time, in which every member bets chips on the zones "0" dragon,
 * "1" tie, "2" tiger; then one card of the shoe goes to the dragon and one to the tiger, and the
 * higher rank wins (ace low, king high), equal ranks are a tie. A winning zone pays its odds (1 : 1
 * dragon and tiger, 1 : 8 tie) with the stake back; on a tie the dragon and tiger bets lose half
 * their stake only; a losing bet goes to the house.
 * <p>
 * The shoe holds eight decks; when fewer than {@link #RESHUFFLE} cards are left a new shoe is
 * shuffled, and the round's first seated player may cut it: the cut card turned up is burnt with
 * as many cards as its rank (at most 10).
 * <p>
 * Requests (GAME_SERVICE, by type, ["LONGHO", ...]): 0 bet [amount, zone]: "ok" [chips left, zone,
 * own bets on the zone, the zone's total, "", "", ""]; 2 [tableId]: "ok" []; 3 []: "ok" the
 * table; 13 [position] the cut of a new shoe: "ok" [position]; 15 [] takes the player's bets of
 * the round back: "ok" [chips left]; 16 is the banker's, refused to the players. Pushes
 * (GAME_COMMAND, by type): 8 a round opens [seconds to bet, cards left, player who may cut or
 * ""]; 11 a bet [player, amount (negative when taken back), zone, 0]; 4 [player, chips left]; 13
 * the cut [cut card, position]; 1 the result [[dragon's card, tiger's card], [winning zones of
 * the shoe's rounds], [the member's payout on each zone], winning zone, [[player, chips]],
 * [[player, won or lost]], text]. The table is LongHoTableData's compressed array.
 * <p>
 * Round timing (ms) from the system properties gameserver.longho.bet (20000) and
 * gameserver.longho.result (15000, the time the client shows a result), so that tests run fast.
 */
final class LongHoRules extends DealerRules<LongHoRules.State> {
    static final String GAME = "LONGHO";
    static final String BANKER = "cai_longho";
    static final String[] ZONES = {"0", "1", "2"};
    static final int DRAGON = 0, TIE = 1, TIGER = 2;
    /** The odds of each zone: "1 : n". */
    static final int[] ODDS = {1, 8, 1};
    static final int BET = 0, TABLE = 2, STATE = 3, CUT = 13, CLEAR = 15, BANKER_ROUND = 16;
    static final int DECKS = 8;
    static final int RESHUFFLE = 20;
    static final int HISTORY = 66;

    /** A table's rounds and shoe. */
    static final class State extends DealerRules.State {
        final List<JSONArray> shoe = new ArrayList<>();
        /** The player who may cut the new shoe, "" when it is cut or nobody may. */
        String cutter = "";
        /** The winning zones of the shoe's rounds, oldest first. */
        final List<String> history = new ArrayList<>();
    }

    LongHoRules(GameServer server) {
        super(server, GAME, BANKER, ZONES, 15000, State::new, Commands.GAME_SERVICE);
    }

    /**
     * LongHoTableData (compressed): [betting, bet level, [], own [seated, [own bets], chips, seat,
     * name, avatar], [[id, 1, chips, seat, name, avatar, [bets]], ...] the others seated, seconds
     * left to bet, [zone totals], [odds], cards left, chip values, banker, rebet allowed, seconds
     * to the next round].
     */
    @Override
    public JSONArray snapshot(Table table, Table.Player viewer) throws Exception {
        seatHouse(table);
        State state = state(table);
        JSONArray own = new JSONArray().put(viewer.isSeated() ? 1 : 0).put(bets(state, viewer))
            .put(viewer.account.chips).put(viewer.seat).put(viewer.name()).put("{}");
        JSONArray players = new JSONArray();
        for (Table.Player p : table.seated()) {
            if (p == viewer) continue;
            players.put(new JSONArray().put(p.name()).put(1).put(p.account.chips).put(p.seat).put(p.name())
                .put("{}").put(bets(state, p)));
        }
        JSONArray totals = new JSONArray();
        for (int i = 0; i < ZONES.length; i++) totals.put(total(state, i));
        JSONArray odds = new JSONArray();
        for (int odd : ODDS) odds.put(odd);
        int left = secondsTo(state.endsAt);
        return new JSONArray().put(state.betting ? 1 : 0).put(table.bet).put(new JSONArray()).put(own).put(players)
            .put(state.betting ? left : 0).put(totals).put(odds).put(state.shoe.size()).put(chipValues(table))
            .put(BANKER).put(1).put(state.betting ? 0 : left);
    }

    @Override
    public JSONObject move(Table table, Table.Player player, Request request) throws Exception {
        Connection link = request.connection;
        State state = state(table);
        JSONArray args = request.args();
        switch (request.type) {
            case BET:
                return bet(table, state, player, args.optString(2), args.optLong(1), link);
            case TABLE:
                return Request.ok(new JSONArray());
            case STATE:
                return Request.ok(snapshot(table, player));
            case CUT:
                return cut(table, state, player, args.optInt(1), link);
            case CLEAR:
                return takeBack(table, state, player, link);
            case BANKER_ROUND:
                throw new Request.Refused(1, link.text("Nhà cái là nhà cái của bàn", "The house is the banker"));
            default:
                throw new Request.Refused(1, link.text("Không hỗ trợ", "Not supported"));
        }
    }

    // ---- moves ----

    private JSONObject bet(Table table, State state, Table.Player player, String zone, long amount, Connection link)
        throws Exception {
        int index = place(table, state, player, zone, amount, link);
        long[] bets = state.bets.get(player);
        table.pushAll(Commands.GAME_COMMAND, 11, new JSONArray().put(player.name()).put(amount).put(index).put(0));
        table.push(player, Commands.GAME_COMMAND, 4, new JSONArray().put(player.name()).put(player.account.chips));
        return Request.ok(new JSONArray().put(player.account.chips).put(zone).put(bets[index]).put(total(state, index))
            .put("").put("").put(""));
    }

    private JSONObject takeBack(Table table, State state, Table.Player player, Connection link) throws Exception {
        long[] bets = refund(table, state, player, link);
        if (bets != null) {
            for (int i = 0; i < ZONES.length; i++) {
                if (bets[i] == 0) continue;
                table.pushAll(Commands.GAME_COMMAND, 11, new JSONArray().put(player.name()).put(-bets[i]).put(i).put(0));
            }
            table.push(player, Commands.GAME_COMMAND, 4, new JSONArray().put(player.name()).put(player.account.chips));
        }
        return Request.ok(new JSONArray().put(player.account.chips));
    }

    /** The cut of a new shoe: the cards above the position go under, the card turned up is burnt with its rank's worth. */
    private JSONObject cut(Table table, State state, Table.Player player, int position, Connection link) throws Exception {
        if (!player.name().equals(state.cutter)) {
            throw new Request.Refused(1, link.text("Bạn không được cắt bài", "You may not cut the cards"));
        }
        state.cutter = "";
        int at = Math.max(1, Math.min(position, state.shoe.size() - 1));
        Collections.rotate(state.shoe, -at);
        JSONArray card = state.shoe.remove(0);
        int burn = burnCount(card.getInt(0));
        for (int i = 0; i < burn && !state.shoe.isEmpty(); i++) state.shoe.remove(0);
        table.pushAll(Commands.GAME_COMMAND, 13, new JSONArray().put(card).put(at));
        return Request.ok(new JSONArray().put(at));
    }

    // ---- the round ----

    /** A new shoe when few cards are left: the round's first seated player may cut it. */
    @Override
    void prepare(Table table, State state) {
        if (state.shoe.size() < RESHUFFLE) {
            state.shoe.clear();
            for (int i = 0; i < DECKS; i++) state.shoe.addAll(table.shuffledDeck());
            state.history.clear();
            state.cutter = "";
            for (Table.Player p : table.seated()) {
                if (p.account != house) {
                    state.cutter = p.name();
                    break;
                }
            }
        }
    }

    @Override
    void open(Table table, State state) {
        table.pushAll(Commands.GAME_COMMAND, 8, new JSONArray().put(secondsLeft(state)).put(state.shoe.size()).put(state.cutter));
    }

    /** The winning zones of the shoe's rounds. */
    @Override
    JSONArray history(State state) {
        return new JSONArray(state.history);
    }

    /** Deals the dragon's and the tiger's cards. */
    @Override
    void settle(Table table, State state) throws Exception {
        state.cutter = "";
        JSONArray dragon = state.shoe.remove(0);
        JSONArray tiger = state.shoe.remove(0);
        int winner = winner(dragon.getInt(0), tiger.getInt(0));
        state.history.add(ZONES[winner]);
        while (state.history.size() > HISTORY) state.history.remove(0);

        Map<Table.Player, long[]> payouts = new LinkedHashMap<>();
        for (Map.Entry<Table.Player, long[]> entry : state.bets.entrySet()) {
            long[] paid = new long[ZONES.length];
            for (int i = 0; i < ZONES.length; i++) {
                paid[i] = payout(i, winner, entry.getValue()[i]);
                if (paid[i] > 0) pay(table, entry.getKey(), paid[i]);
            }
            payouts.put(entry.getKey(), paid);
        }

        JSONArray balances = new JSONArray();
        JSONArray results = new JSONArray();
        for (Table.Player p : shown(table)) {
            if (p.account == house) continue;
            balances.put(new JSONArray().put(p.name()).put(p.account.chips));
            long[] bets = state.bets.get(p);
            if (bets != null) results.put(new JSONArray().put(p.name()).put(sum(payouts.get(p)) - sum(bets)));
        }
        JSONArray history = history(state);
        JSONArray cards = new JSONArray().put(dragon).put(tiger);
        for (Table.Player member : new ArrayList<>(table.members)) {
            long[] paid = payouts.getOrDefault(member, new long[ZONES.length]);
            JSONArray own = new JSONArray();
            for (long amount : paid) own.put(amount);
            table.push(member, Commands.GAME_COMMAND, 1, new JSONArray().put(cards).put(history).put(own).put(winner)
                .put(balances).put(results).put(""));
        }
        state.endsAt = System.currentTimeMillis() + resultMillis;
    }

    // ---- the rules ----

    /** The winning zone of the dragon's and the tiger's ranks (1..13, ace low). */
    static int winner(int dragonRank, int tigerRank) {
        return dragonRank > tigerRank ? DRAGON : dragonRank < tigerRank ? TIGER : TIE;
    }

    /**
     * What a stake on a zone brings back: the winning zone its odds and the stake; on a tie the
     * dragon and tiger bets half the stake; nothing otherwise.
     */
    static long payout(int zone, int winner, long stake) {
        if (zone == winner) return stake * (ODDS[zone] + 1);
        if (winner == TIE) return stake / 2;
        return 0;
    }

    /** The cards burnt after the cut card: its rank, at most 10. */
    static int burnCount(int rank) {
        return Math.min(rank, 10);
    }

    // ---- helpers ----

    private static JSONArray bets(State state, Table.Player player) {
        long[] bets = state.bets.get(player);
        JSONArray own = new JSONArray();
        for (int i = 0; i < ZONES.length; i++) own.put(bets == null ? 0 : bets[i]);
        return own;
    }
}
