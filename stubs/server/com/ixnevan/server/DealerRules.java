package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.function.Supplier;

/**
 * Stand-in game server for local runs and tests: the rounds that the games against the house
 * share (the client's songbac games); {@link BauCuaRules}, {@link XocDiaRules}, {@link LongHoRules}
 * and {@link BaccaratRules} name the slots, push what a round's opening shows, draw the result and
 * pay it at their odds.
 * <p>
 * The house sits at seat 0 of a table of nine, never a member, and pays from its bank. While
 * anyone sits at the table, rounds follow each other: a betting time, in which every member
 * (seated or watching) bets chips on the game's slots and may take them back, then the result,
 * shown for a while before the next round. Round timing (ms) from the system properties
 * gameserver.&lt;game&gt;.bet (20000) and gameserver.&lt;game&gt;.result (each game's own), so that
 * tests run fast.
 */
abstract class DealerRules<S extends DealerRules.State> implements GameRules {
    static final int SEATS = 9;

    final GameServer server;
    final String game;
    /** The slots a bet may go on, as the client names them. */
    final String[] slots;
    final long betMillis;
    final long resultMillis;
    /** The house: sits at seat 0 of every table, never a member, pays from its bank. */
    final Accounts.Account house;
    private final Supplier<S> newState;
    private final byte[][] routes;
    private final Map<Table, S> states = new ConcurrentHashMap<>();

    /** A table's rounds. */
    static class State {
        int round;
        boolean betting;
        long endsAt;
        /** Each bettor's chips on the slots this round. */
        final Map<Table.Player, long[]> bets = new LinkedHashMap<>();
        ScheduledFuture<?> timer;
    }

    DealerRules(GameServer server, String game, String dealer, String[] slots, long result, Supplier<S> newState,
                byte[]... routes) {
        this.server = server;
        this.game = game;
        this.slots = slots;
        String key = "gameserver." + game.toLowerCase(Locale.ROOT);
        betMillis = Long.getLong(key + ".bet", 20000);
        resultMillis = Long.getLong(key + ".result", result);
        house = new Accounts.Account(0, dealer, "", 1000000000L);
        this.newState = newState;
        this.routes = routes;
    }

    void register() {
        server.tables.register(game, this);
        for (byte[] command : routes) server.tables.route(command);
    }

    /** The round's opening, pushed once betting is open (the round counted, the time set, the bets cleared). */
    abstract void open(Table table, S state) throws Exception;

    /** The round's result, drawn, paid and pushed once betting is over; the bets are cleared afterwards. */
    abstract void settle(Table table, S state) throws Exception;

    /** Before a round opens, while members are at the table: a new shoe when needed, ... Default: nothing. */
    void prepare(Table table, S state) {
    }

    /** The last rounds' results in the table's array. Default: none. */
    JSONArray history(S state) {
        return new JSONArray();
    }

    @Override
    public int seats() {
        return SEATS;
    }

    /**
     * TableStateMessage (compressed): [betting, bet level, own seat [seated, [], chips, seat, name,
     * "{}"], [[id, 1, chips, seat, name, "{}", []], ...], chip values, [[slot, odds, total, own],
     * ...], seconds left, {@link #history}, message].
     */
    @Override
    public JSONArray snapshot(Table table, Table.Player viewer) throws Exception {
        seatHouse(table);
        S state = state(table);
        JSONArray own = new JSONArray().put(viewer.isSeated() ? 1 : 0).put(new JSONArray()).put(viewer.account.chips)
            .put(viewer.seat).put(viewer.name()).put("{}");
        JSONArray players = new JSONArray();
        for (Table.Player p : table.seated()) {
            players.put(new JSONArray().put(p.name()).put(1).put(p.account.chips).put(p.seat).put(p.name())
                .put("{}").put(new JSONArray()));
        }
        return new JSONArray().put(state.betting ? 1 : 0).put(table.bet).put(own).put(players)
            .put(chipValues(table)).put(slots(state, viewer)).put(secondsLeft(state)).put(history(state)).put("");
    }

    @Override
    public void seatChanged(Table table, Table.Player player, int oldSeat) throws Exception {
        seatHouse(table);
        S state = state(table);
        if (state.timer == null && table.seated().size() > 1) {
            startRound(table);
        }
    }

    // ---- moves ----

    /** Takes a bet's chips from the player onto the slot while betting is open: the slot's index. */
    int place(Table table, S state, Table.Player player, String slot, long amount, Connection link)
        throws Exception {
        int index = slotIndex(slot);
        if (!state.betting) throw new Request.Refused(1, link.text("Hết thời gian đặt cược", "Betting is over"));
        if (index < 0 || amount <= 0) throw new Request.Refused(1, link.text("Cửa cược không đúng", "No such bet"));
        if (player.account.chips < amount) {
            throw new Request.Refused(1, link.text("Bạn không đủ tiền để đặt cược", "You have too few chips for this bet"));
        }
        pay(table, player, -amount);
        long[] bets = state.bets.computeIfAbsent(player, p -> new long[slots.length]);
        bets[index] += amount;
        return index;
    }

    /** Gives the player's bets of the round back while betting is open: those bets, null for none. */
    long[] refund(Table table, S state, Table.Player player, Connection link) throws Exception {
        if (!state.betting) throw new Request.Refused(1, link.text("Hết thời gian đặt cược", "Betting is over"));
        long[] bets = state.bets.remove(player);
        if (bets != null) {
            for (long bet : bets) {
                if (bet != 0) pay(table, player, bet);
            }
        }
        return bets;
    }

    // ---- the round ----

    private void startRound(Table table) throws Exception {
        S state = state(table);
        if (table.members.isEmpty()) {
            stop(table, state);
            return;
        }
        prepare(table, state);
        state.round++;
        state.betting = true;
        state.endsAt = System.currentTimeMillis() + betMillis;
        state.bets.clear();
        table.playing = true;
        open(table, state);
        state.timer = table.later(betMillis, () -> close(table));
    }

    private void close(Table table) throws Exception {
        S state = state(table);
        state.betting = false;
        table.playing = false;
        settle(table, state);
        state.bets.clear();
        state.timer = table.later(resultMillis, () -> startRound(table));
    }

    private void stop(Table table, S state) {
        state.betting = false;
        state.bets.clear();
        state.timer = null;
        table.playing = false;
    }

    /**
     * Pays the bets on the winning slots, a bet on slot i its stake times[i] times (0 where the
     * slot lost): the winning slots go to won, each bettor's winnings to wins, and the payouts come
     * back as [[slot, [[player, paid]]], ...].
     */
    JSONArray payWinners(Table table, S state, long[] times, JSONArray won, Map<Table.Player, Long> wins) {
        JSONArray payouts = new JSONArray();
        for (int i = 0; i < slots.length; i++) {
            if (times[i] == 0) continue;
            won.put(slots[i]);
            JSONArray paid = new JSONArray();
            for (Map.Entry<Table.Player, long[]> entry : state.bets.entrySet()) {
                long stake = entry.getValue()[i];
                if (stake == 0) continue;
                long amount = stake * times[i];
                pay(table, entry.getKey(), amount);
                wins.merge(entry.getKey(), amount, Long::sum);
                paid.put(new JSONArray().put(entry.getKey().name()).put(amount));
            }
            if (paid.length() > 0) payouts.put(new JSONArray().put(slots[i]).put(paid));
        }
        return payouts;
    }

    /**
     * GAME_COMMAND 4, the table at a round's start, to a member: [1, [[id, chips, seat, name,
     * avatar]], [[slot, odds, total, own]], seconds, notice].
     */
    void pushTable(Table table, S state, Table.Player member, int seconds) {
        JSONArray players = new JSONArray();
        for (Table.Player p : table.seated()) {
            players.put(new JSONArray().put(p.name()).put(p.account.chips).put(p.seat).put(p.name()).put(""));
        }
        table.push(member, Commands.GAME_COMMAND, 4, new JSONArray().put(1).put(players)
            .put(slots(state, member)).put(seconds).put(""));
    }

    // ---- helpers ----

    /**
     * The house sits at seat 0; a player who took that seat while it was free moves to the first
     * free one.
     */
    void seatHouse(Table table) {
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

    S state(Table table) {
        return states.computeIfAbsent(table, t -> newState.get());
    }

    /** A slot's odds: a win pays the stake this many times, the stake back besides. Default: 1. */
    int odds(int index) {
        return 1;
    }

    /** The seated players first, then the members watching. */
    static List<Table.Player> shown(Table table) {
        List<Table.Player> shown = new ArrayList<>(table.seated());
        for (Table.Player member : table.members) {
            if (!shown.contains(member)) shown.add(member);
        }
        return shown;
    }

    /** A win or a bet: the seated player's stake and chips together, a watcher's chips alone. */
    static void pay(Table table, Table.Player player, long amount) {
        if (player.isSeated()) {
            table.addChips(player, amount);
        } else {
            player.account.chips += amount;
        }
    }

    static JSONArray chipValues(Table table) {
        return new JSONArray().put(table.bet).put(table.bet * 5).put(table.bet * 10).put(table.bet * 50);
    }

    JSONArray slots(S state, Table.Player viewer) {
        JSONArray rows = new JSONArray();
        long[] own = state.bets.get(viewer);
        for (int i = 0; i < slots.length; i++) {
            rows.put(new JSONArray().put(slots[i]).put(odds(i)).put(total(state, i)).put(own == null ? 0 : own[i]));
        }
        return rows;
    }

    static long total(State state, int index) {
        long total = 0;
        for (long[] bets : state.bets.values()) total += bets[index];
        return total;
    }

    static long sum(long[] amounts) {
        long sum = 0;
        for (long amount : amounts) sum += amount;
        return sum;
    }

    /** The seconds left to bet, 0 when betting is over. */
    static int secondsLeft(State state) {
        return state.betting ? secondsTo(state.endsAt) : 0;
    }

    /** The seconds left to a time, 0 once it is past. */
    static int secondsTo(long endsAt) {
        long left = endsAt - System.currentTimeMillis();
        return left > 0 ? (int) ((left + 999) / 1000) : 0;
    }

    int slotIndex(String slot) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].equals(slot)) return i;
        }
        return -1;
    }
}
