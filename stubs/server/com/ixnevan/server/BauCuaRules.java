package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in game server for local runs and tests: the rules of Bau Cua (Bầu Cua Tôm Cá) at a table
 * of nine, the house dealer "cai_baucua" at seat 0. While anyone sits at the table, rounds follow
 * each other: a betting time, in which every member (seated or watching) bets chips on the six
 * faces "1" crab, "2" crawfish, "3" fish, "4" giraffe (deer), "5" calabash, "6" chicken; then
 * three dice are rolled at random and each bet is paid its stake once for every die showing its
 * face (stake back too), a bet on a face no die shows is lost to the house.
 *
 * Requests: BAU_CUA 1 bet [tableId, face, amount]: "ok" [chips left, [[face, 1, amount]], face's
 * total, "", "", "", notice]; BAU_CUA 2 [tableId]: "ok" [notice, chips]; GAME_SERVICE 9 ["BAUCUA",
 * tableId] takes the player's bets of the round back: "ok" [chips left, [[face, 1, -amount], ...],
 * ...]; GAME_SERVICE 6 is the dealer's, refused to the players. Pushes (GAME_COMMAND, by type): 4
 * the table at a round's start [1, [[id, chips, seat, name, avatar]], [[face, 1, total, own]],
 * seconds, notice]; 0 betting opens [round, seconds, dealer, notice]; 3 a bet's new totals
 * [player, [[face, 1, total]], chips left, face]; 9 another player's bet [player, chips left,
 * [[face, 1, amount]]]; 1 betting is over [0, notice]; 5 the result [round, [three faces], [faces
 * won], [[face, [[player, paid]]]], [[id, won|null, chips, seat, name, avatar]], [[faces of a
 * round], ...] the last 24 rounds]. The table itself is TableStateMessage's array. The notices
 * are left empty: the client shows its own texts at each step.
 *
 * Round timing (ms) from the system properties gameserver.baucua.bet (20000) and
 * gameserver.baucua.result (40000, the time the client shows a result), so that tests run fast.
 */
final class BauCuaRules extends DealerRules<BauCuaRules.State> {
    static final String GAME = "BAUCUA";
    static final String DEALER = "cai_baucua";
    static final String[] FACES = {"1", "2", "3", "4", "5", "6"};
    static final int BET = 1, BALANCE = 2, FINISH = 6, RESET = 9;
    static final int HISTORY = 24;

    /** A table's rounds. */
    static final class State extends DealerRules.State {
        /** The faces of the last rounds, oldest first. */
        final List<int[]> history = new ArrayList<>();
    }

    BauCuaRules(GameServer server) {
        super(server, GAME, DEALER, FACES, 40000, State::new, Commands.BAU_CUA, Commands.GAME_SERVICE);
    }

    /** The faces of the last rounds, one after the other. */
    @Override
    JSONArray history(State state) {
        JSONArray history = new JSONArray();
        for (int[] faces : state.history) {
            for (int face : faces) history.put(face);
        }
        return history;
    }

    @Override
    public JSONObject move(Table table, Table.Player player, Request request) throws Exception {
        Connection link = request.connection;
        State state = state(table);
        JSONArray args = request.args();
        if (java.util.Arrays.equals(request.command, Commands.BAU_CUA)) {
            if (request.type == BET) return bet(table, state, player, args.optString(1), args.optLong(2), link);
            if (request.type == BALANCE) return Request.ok(new JSONArray().put("").put(player.account.chips));
        } else if (request.type == RESET) {
            return takeBack(table, state, player, link);
        } else if (request.type == FINISH) {
            throw new Request.Refused(1, link.text("Chỉ nhà cái được mở bát", "Only the dealer lifts the bowl"));
        }
        throw new Request.Refused(1, link.text("Không hỗ trợ", "Not supported"));
    }

    // ---- moves ----

    private JSONObject bet(Table table, State state, Table.Player player, String face, long amount, Connection link)
        throws Exception {
        int index = place(table, state, player, face, amount, link);
        JSONArray change = new JSONArray().put(new JSONArray().put(face).put(1).put(amount));
        long total = total(state, index);
        table.pushOthers(player, Commands.GAME_COMMAND, 9,
                         new JSONArray().put(player.name()).put(player.account.chips).put(change));
        table.pushAll(Commands.GAME_COMMAND, 3, new JSONArray().put(player.name())
            .put(new JSONArray().put(new JSONArray().put(face).put(1).put(total))).put(player.account.chips).put(face));
        return Request.ok(new JSONArray().put(player.account.chips).put(change).put(total).put("").put("").put("").put(""));
    }

    private JSONObject takeBack(Table table, State state, Table.Player player, Connection link) throws Exception {
        long[] bets = refund(table, state, player, link);
        JSONArray changes = new JSONArray();
        JSONArray totals = new JSONArray();
        String first = "";
        if (bets != null) {
            for (int i = 0; i < FACES.length; i++) {
                if (bets[i] == 0) continue;
                changes.put(new JSONArray().put(FACES[i]).put(1).put(-bets[i]));
                totals.put(new JSONArray().put(FACES[i]).put(1).put(total(state, i)));
                if (first.length() == 0) first = FACES[i];
            }
        }
        if (changes.length() > 0) {
            table.pushOthers(player, Commands.GAME_COMMAND, 9,
                             new JSONArray().put(player.name()).put(player.account.chips).put(changes));
            table.pushAll(Commands.GAME_COMMAND, 3,
                          new JSONArray().put(player.name()).put(totals).put(player.account.chips).put(first));
        }
        return Request.ok(new JSONArray().put(player.account.chips).put(changes).put("").put("").put("").put("").put(""));
    }

    // ---- the round ----

    @Override
    void open(Table table, State state) {
        int seconds = secondsLeft(state);
        for (Table.Player member : new ArrayList<>(table.members)) {
            pushTable(table, state, member, seconds);
            table.push(member, Commands.GAME_COMMAND, 0, new JSONArray().put(state.round).put(seconds).put(DEALER).put(""));
        }
    }

    /** Rolls the dice. */
    @Override
    void settle(Table table, State state) {
        table.pushAll(Commands.GAME_COMMAND, 1, new JSONArray().put(0).put(""));
        int[] faces = new int[3];
        for (int i = 0; i < faces.length; i++) faces[i] = 1 + table.random.nextInt(FACES.length);
        state.history.add(faces);
        while (state.history.size() > HISTORY) state.history.remove(0);

        JSONArray won = new JSONArray();
        Map<Table.Player, Long> wins = new LinkedHashMap<>();
        long[] times = new long[FACES.length];
        for (int i = 0; i < FACES.length; i++) times[i] = payout(1, matches(faces, i + 1));
        JSONArray payouts = payWinners(table, state, times, won, wins);

        JSONArray rows = new JSONArray();
        for (Table.Player p : shown(table)) {
            long[] bets = state.bets.get(p);
            Object net = bets == null ? JSONObject.NULL : wins.getOrDefault(p, 0L) - sum(bets);
            rows.put(new JSONArray().put(p.name()).put(net).put(p.account.chips).put(p.seat).put(p.name()).put(""));
        }
        JSONArray history = new JSONArray();
        for (int[] round : state.history) {
            history.put(new JSONArray().put(round[0]).put(round[1]).put(round[2]));
        }
        JSONArray result = new JSONArray().put(state.round).put(new JSONArray().put(faces[0]).put(faces[1]).put(faces[2]))
            .put(won).put(payouts).put(rows).put(history);
        table.pushAll(Commands.GAME_COMMAND, 5, result);
    }

    // ---- helpers ----

    /** What a stake on a face brings back when that many dice show it: the stake and once more a die. */
    static long payout(long stake, int matches) {
        return matches == 0 ? 0 : stake * (matches + 1);
    }

    /** How many of the dice show the face (1..6). */
    static int matches(int[] faces, int face) {
        int count = 0;
        for (int f : faces) {
            if (f == face) count++;
        }
        return count;
    }
}
