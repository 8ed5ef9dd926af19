package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stand-in game server for local runs and tests: the rules of Xoc Dia at a table of nine, the
 * house dealer "cai_xocdia" at seat 0. While anyone sits at the table, rounds follow each other:
 * a betting time, in which every member (seated or watching) bets chips on the six slots "EVEN",
 * "ODD", "4-0", "0-4", "3-1", "1-3"; then four coins are shaken at random (1 red, 0 white) and
 * the slots they show win: EVEN for 0, 2 or 4 red coins, ODD for 1 or 3, and the slot of the
 * exact count (4-0 four red, 0-4 none, 3-1 three, 1-3 one). A winning bet is paid the slot's odds
 * (1:1 for even and odd, 1:12 for 4-0 and 0-4, 1:3 for 3-1 and 1-3) with the stake back; a bet
 * on another slot is lost to the house.
 *
 * Requests: BAU_CUA 1 bet [tableId, slot, amount]: "ok" [chips left, [[slot, odds, amount]], slot's
 * total, "", "", "", notice]; GAME_SERVICE 9 ["XOCDIA", tableId] takes the player's bets of the
 * round back: "ok" [chips left, [[slot, odds, -amount], ...], ...]; GAME_SERVICE 12, 13, 14 (cancel
 * even, cancel odd, accept all) and 6 (open the bowl) are the dealer's, refused to the players.
 * Pushes (GAME_COMMAND, by type): 0 betting opens [round, seconds, dealer, notice]; 3 a bet's new
 * totals [slot, [[slot, odds, total]], bettors on the slot, notice]; 9 another player's bet
 * [player, chips left, [[slot, odds, amount]]]; 1 betting is over [0, notice]; 5 the result [round,
 * [four coins], [slots won], [[slot, [[player, paid]]]], [red coins of the last rounds, oldest
 * first, at most 32], [four coins]]. The table itself is TableStateMessage's array. The notices are
 * left empty: the client shows its own texts at each step.
 *
 * Round timing (ms) from the system properties gameserver.xocdia.bet (20000) and
 * gameserver.xocdia.result (45000, the time the client shows a result), so that tests run fast.
 */
final class XocDiaRules extends DealerRules<XocDiaRules.State> {
    static final String GAME = "XOCDIA";
    static final String DEALER = "cai_xocdia";
    static final String[] SLOTS = {"EVEN", "ODD", "4-0", "0-4", "3-1", "1-3"};
    /** The slots' odds: a win pays the stake this many times, the stake back besides. */
    static final int[] ODDS = {1, 1, 12, 12, 3, 3};
    static final int BET = 1, FINISH = 6, RESET = 9, CANCEL_EVEN = 12, CANCEL_ODD = 13, ACCEPT_ALL = 14;
    static final int HISTORY = 32;

    /** A table's rounds. */
    static final class State extends DealerRules.State {
        /** The red coins of the last rounds, oldest first. */
        final List<Integer> history = new ArrayList<>();
    }

    XocDiaRules(GameServer server) {
        super(server, GAME, DEALER, SLOTS, 45000, State::new, Commands.BAU_CUA, Commands.GAME_SERVICE);
    }

    /** The red coins of the last rounds. */
    @Override
    JSONArray history(State state) {
        return new JSONArray(state.history);
    }

    @Override
    int odds(int index) {
        return ODDS[index];
    }

    @Override
    public JSONObject move(Table table, Table.Player player, Request request) throws Exception {
        Connection link = request.connection;
        State state = state(table);
        JSONArray args = request.args();
        if (java.util.Arrays.equals(request.command, Commands.BAU_CUA)) {
            if (request.type == BET) return bet(table, state, player, args.optString(1), args.optLong(2), link);
        } else if (request.type == RESET) {
            return takeBack(table, state, player, link);
        } else if (request.type == FINISH || request.type == CANCEL_EVEN || request.type == CANCEL_ODD
                   || request.type == ACCEPT_ALL) {
            throw new Request.Refused(1, link.text("Chỉ nhà cái được làm việc này", "Only the dealer may do this"));
        }
        throw new Request.Refused(1, link.text("Không hỗ trợ", "Not supported"));
    }

    // ---- moves ----

    private JSONObject bet(Table table, State state, Table.Player player, String slot, long amount, Connection link)
        throws Exception {
        int index = place(table, state, player, slot, amount, link);
        JSONArray change = new JSONArray().put(new JSONArray().put(slot).put(ODDS[index]).put(amount));
        table.pushOthers(player, Commands.GAME_COMMAND, 9,
                         new JSONArray().put(player.name()).put(player.account.chips).put(change));
        pushTotals(table, state, index);
        return Request.ok(new JSONArray().put(player.account.chips).put(change).put(total(state, index))
            .put("").put("").put("").put(""));
    }

    private JSONObject takeBack(Table table, State state, Table.Player player, Connection link) throws Exception {
        long[] bets = refund(table, state, player, link);
        JSONArray changes = new JSONArray();
        if (bets != null) {
            for (int i = 0; i < SLOTS.length; i++) {
                if (bets[i] == 0) continue;
                changes.put(new JSONArray().put(SLOTS[i]).put(ODDS[i]).put(-bets[i]));
            }
        }
        if (changes.length() > 0) {
            table.pushOthers(player, Commands.GAME_COMMAND, 9,
                             new JSONArray().put(player.name()).put(player.account.chips).put(changes));
            for (int i = 0; i < SLOTS.length; i++) {
                if (bets[i] != 0) pushTotals(table, state, i);
            }
        }
        return Request.ok(new JSONArray().put(player.account.chips).put(changes).put("").put("").put("").put("").put(""));
    }

    // ---- the round ----

    @Override
    void open(Table table, State state) {
        table.pushAll(Commands.GAME_COMMAND, 0,
                      new JSONArray().put(state.round).put(secondsLeft(state)).put(DEALER).put(""));
    }

    /** Shakes the coins. */
    @Override
    void settle(Table table, State state) {
        table.pushAll(Commands.GAME_COMMAND, 1, new JSONArray().put(0).put(""));
        int[] coins = new int[4];
        for (int i = 0; i < coins.length; i++) coins[i] = table.random.nextInt(2);
        int red = red(coins);
        state.history.add(red);
        while (state.history.size() > HISTORY) state.history.remove(0);

        JSONArray won = new JSONArray();
        long[] times = new long[SLOTS.length];
        for (int i = 0; i < SLOTS.length; i++) times[i] = wins(SLOTS[i], red) ? payout(1, ODDS[i]) : 0;
        JSONArray payouts = payWinners(table, state, times, won, new LinkedHashMap<>());
        JSONArray coinArray = new JSONArray();
        for (int coin : coins) coinArray.put(coin);
        table.pushAll(Commands.GAME_COMMAND, 5, new JSONArray().put(state.round).put(coinArray).put(won).put(payouts)
            .put(history(state)).put(coinArray));
    }

    // ---- helpers ----

    /** What a winning stake brings back at the slot's odds: the stake and odds times more. */
    static long payout(long stake, int odds) {
        return stake * (odds + 1);
    }

    /** How many of the coins show red (1). */
    static int red(int[] coins) {
        int count = 0;
        for (int coin : coins) {
            if (coin == 1) count++;
        }
        return count;
    }

    /** Whether the slot wins when that many of the four coins show red. */
    static boolean wins(String slot, int red) {
        switch (slot) {
            case "EVEN": return red % 2 == 0;
            case "ODD": return red % 2 == 1;
            case "4-0": return red == 4;
            case "0-4": return red == 0;
            case "3-1": return red == 3;
            case "1-3": return red == 1;
            default: return false;
        }
    }

    /** A slot's new total to every member: [slot, [[slot, odds, total]], bettors, notice]. */
    private static void pushTotals(Table table, State state, int index) throws Exception {
        int bettors = 0;
        for (long[] bets : state.bets.values()) {
            if (bets[index] > 0) bettors++;
        }
        table.pushAll(Commands.GAME_COMMAND, 3, new JSONArray().put(SLOTS[index])
            .put(new JSONArray().put(new JSONArray().put(SLOTS[index]).put(ODDS[index]).put(total(state, index))))
            .put(bettors).put(""));
    }
}
