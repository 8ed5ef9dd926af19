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
final class XocDiaRules implements GameRules {
    static final String GAME = "XOCDIA";
    static final String DEALER = "cai_xocdia";
    static final int SEATS = 9;
    static final String[] SLOTS = {"EVEN", "ODD", "4-0", "0-4", "3-1", "1-3"};
    /** The slots' odds: a win pays the stake this many times, the stake back besides. */
    static final int[] ODDS = {1, 1, 12, 12, 3, 3};
    static final int BET = 1, FINISH = 6, RESET = 9, CANCEL_EVEN = 12, CANCEL_ODD = 13, ACCEPT_ALL = 14;
    static final int HISTORY = 32;

    private final long betMillis = Long.getLong("gameserver.xocdia.bet", 20000);
    private final long resultMillis = Long.getLong("gameserver.xocdia.result", 45000);
    /** The house: sits at seat 0 of every table, never a member, pays from its bank. */
    private final Accounts.Account house = new Accounts.Account(0, DEALER, "", 1000000000L);
    private final Map<Table, State> states = new ConcurrentHashMap<>();

    /** A table's rounds. */
    static final class State {
        int round;
        boolean betting;
        long endsAt;
        /** Each bettor's chips on the six slots this round. */
        final Map<Table.Player, long[]> bets = new LinkedHashMap<>();
        /** The red coins of the last rounds, oldest first. */
        final List<Integer> history = new ArrayList<>();
        ScheduledFuture<?> timer;
    }

    private final GameServer server;

    XocDiaRules(GameServer server) {
        this.server = server;
    }

    void register() {
        server.tables.register(GAME, this);
        server.tables.route(Commands.BAU_CUA);
        server.tables.route(Commands.GAME_SERVICE);
    }

    @Override
    public int seats() {
        return SEATS;
    }

    /**
     * TableStateMessage (compressed): [betting, bet level, own seat [seated, [], chips, seat, name,
     * "{}"], [[id, 1, chips, seat, name, "{}", []], ...], chip values, [[slot, odds, total, own],
     * ...], seconds left, [red coins of the last rounds], message].
     */
    @Override
    public JSONArray snapshot(Table table, Table.Player viewer) throws Exception {
        seatHouse(table);
        State state = state(table);
        JSONArray own = new JSONArray().put(viewer.isSeated() ? 1 : 0).put(new JSONArray()).put(viewer.account.chips)
            .put(viewer.seat).put(viewer.name()).put("{}");
        JSONArray players = new JSONArray();
        for (Table.Player p : table.seated()) {
            players.put(new JSONArray().put(p.name()).put(1).put(p.account.chips).put(p.seat).put(p.name())
                .put("{}").put(new JSONArray()));
        }
        JSONArray history = new JSONArray();
        for (int red : state.history) history.put(red);
        return new JSONArray().put(state.betting ? 1 : 0).put(table.bet).put(own).put(players)
            .put(chipValues(table)).put(slots(state, viewer)).put(secondsLeft(state)).put(history).put("");
    }

    @Override
    public void seatChanged(Table table, Table.Player player, int oldSeat) throws Exception {
        seatHouse(table);
        State state = state(table);
        if (state.timer == null && table.seated().size() > 1) {
            startRound(table);
        }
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
        int index = slotIndex(slot);
        if (!state.betting) throw new Request.Refused(1, link.text("Hết thời gian đặt cược", "Betting is over"));
        if (index < 0 || amount <= 0) throw new Request.Refused(1, link.text("Cửa cược không đúng", "No such bet"));
        if (player.account.chips < amount) {
            throw new Request.Refused(1, link.text("Bạn không đủ tiền để đặt cược", "You have too few chips for this bet"));
        }
        pay(table, player, -amount);
        long[] bets = state.bets.computeIfAbsent(player, p -> new long[SLOTS.length]);
        bets[index] += amount;
        JSONArray change = new JSONArray().put(new JSONArray().put(slot).put(ODDS[index]).put(amount));
        table.pushOthers(player, Commands.GAME_COMMAND, 9,
                         new JSONArray().put(player.name()).put(player.account.chips).put(change));
        pushTotals(table, state, index);
        return Request.ok(new JSONArray().put(player.account.chips).put(change).put(total(state, index))
            .put("").put("").put("").put(""));
    }

    private JSONObject takeBack(Table table, State state, Table.Player player, Connection link) throws Exception {
        if (!state.betting) throw new Request.Refused(1, link.text("Hết thời gian đặt cược", "Betting is over"));
        long[] bets = state.bets.remove(player);
        JSONArray changes = new JSONArray();
        if (bets != null) {
            for (int i = 0; i < SLOTS.length; i++) {
                if (bets[i] == 0) continue;
                pay(table, player, bets[i]);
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

    private void startRound(Table table) throws Exception {
        State state = state(table);
        if (table.members.isEmpty()) {
            stop(table, state);
            return;
        }
        state.round++;
        state.betting = true;
        state.endsAt = System.currentTimeMillis() + betMillis;
        state.bets.clear();
        table.playing = true;
        table.pushAll(Commands.GAME_COMMAND, 0,
                      new JSONArray().put(state.round).put(secondsLeft(state)).put(DEALER).put(""));
        state.timer = table.later(betMillis, () -> shake(table));
    }

    private void shake(Table table) throws Exception {
        State state = state(table);
        state.betting = false;
        table.playing = false;
        table.pushAll(Commands.GAME_COMMAND, 1, new JSONArray().put(0).put(""));
        int[] coins = new int[4];
        for (int i = 0; i < coins.length; i++) coins[i] = table.random.nextInt(2);
        int red = red(coins);
        state.history.add(red);
        while (state.history.size() > HISTORY) state.history.remove(0);

        JSONArray won = new JSONArray();
        JSONArray payouts = new JSONArray();
        for (int i = 0; i < SLOTS.length; i++) {
            if (!wins(SLOTS[i], red)) continue;
            won.put(SLOTS[i]);
            JSONArray paid = new JSONArray();
            for (Map.Entry<Table.Player, long[]> entry : state.bets.entrySet()) {
                long stake = entry.getValue()[i];
                if (stake == 0) continue;
                long amount = payout(stake, ODDS[i]);
                pay(table, entry.getKey(), amount);
                paid.put(new JSONArray().put(entry.getKey().name()).put(amount));
            }
            if (paid.length() > 0) payouts.put(new JSONArray().put(SLOTS[i]).put(paid));
        }
        JSONArray history = new JSONArray();
        for (int r : state.history) history.put(r);
        JSONArray coinArray = new JSONArray();
        for (int coin : coins) coinArray.put(coin);
        table.pushAll(Commands.GAME_COMMAND, 5, new JSONArray().put(state.round).put(coinArray).put(won).put(payouts)
            .put(history).put(coinArray));
        state.bets.clear();
        state.timer = table.later(resultMillis, () -> startRound(table));
    }

    private void stop(Table table, State state) {
        state.betting = false;
        state.bets.clear();
        state.timer = null;
        table.playing = false;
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

    /**
     * The house sits at seat 0; a player who took that seat while it was free moves to the first
     * free one.
     */
    private void seatHouse(Table table) {
        Table.Player first = table.seats[0];
        if (first != null && first.account == house) return;
        if (first != null) {
            int free = -1;
            for (int i = 1; i < table.seats.length && free < 0; i++) {
                if (table.seats[i] == null) free = i;
            }
            if (free < 0) return;
            table.seats[free] = first;
            first.seat = free;
        }
        Table.Player dealer = new Table.Player(house);
        dealer.seat = 0;
        dealer.stake = house.chips;
        table.seats[0] = dealer;
    }

    private State state(Table table) {
        return states.computeIfAbsent(table, t -> new State());
    }

    /** A win or a bet: the seated player's stake and chips together, a watcher's chips alone. */
    private static void pay(Table table, Table.Player player, long amount) {
        if (player.isSeated()) {
            table.addChips(player, amount);
        } else {
            player.account.chips += amount;
        }
    }

    private static JSONArray chipValues(Table table) {
        return new JSONArray().put(table.bet).put(table.bet * 5).put(table.bet * 10).put(table.bet * 50);
    }

    private static JSONArray slots(State state, Table.Player viewer) {
        JSONArray slots = new JSONArray();
        long[] own = state.bets.get(viewer);
        for (int i = 0; i < SLOTS.length; i++) {
            slots.put(new JSONArray().put(SLOTS[i]).put(ODDS[i]).put(total(state, i)).put(own == null ? 0 : own[i]));
        }
        return slots;
    }

    private static long total(State state, int index) {
        long total = 0;
        for (long[] bets : state.bets.values()) total += bets[index];
        return total;
    }

    private static int secondsLeft(State state) {
        long left = state.endsAt - System.currentTimeMillis();
        return state.betting && left > 0 ? (int) ((left + 999) / 1000) : 0;
    }

    private static int slotIndex(String slot) {
        for (int i = 0; i < SLOTS.length; i++) {
            if (SLOTS[i].equals(slot)) return i;
        }
        return -1;
    }
}
