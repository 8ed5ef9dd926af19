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
final class BauCuaRules implements GameRules {
    static final String GAME = "BAUCUA";
    static final String DEALER = "cai_baucua";
    static final int SEATS = 9;
    static final String[] FACES = {"1", "2", "3", "4", "5", "6"};
    static final int BET = 1, BALANCE = 2, FINISH = 6, RESET = 9;
    static final int HISTORY = 24;

    private final long betMillis = Long.getLong("gameserver.baucua.bet", 20000);
    private final long resultMillis = Long.getLong("gameserver.baucua.result", 40000);
    /** The house: sits at seat 0 of every table, never a member, pays from its bank. */
    private final Accounts.Account house = new Accounts.Account(0, DEALER, "", 1000000000L);
    private final Map<Table, State> states = new ConcurrentHashMap<>();

    /** A table's rounds. */
    static final class State {
        int round;
        boolean betting;
        long endsAt;
        /** Each bettor's chips on the six faces this round. */
        final Map<Table.Player, long[]> bets = new LinkedHashMap<>();
        /** The faces of the last rounds, oldest first. */
        final List<int[]> history = new ArrayList<>();
        ScheduledFuture<?> timer;
    }

    private final GameServer server;

    BauCuaRules(GameServer server) {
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
     * "{}"], [[id, 1, chips, seat, name, "{}", []], ...], chip values, [[face, 1, total, own], ...],
     * seconds left, [faces of the last rounds], message].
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
        for (int[] faces : state.history) {
            for (int face : faces) history.put(face);
        }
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
        int index = faceIndex(face);
        if (!state.betting) throw new Request.Refused(1, link.text("Hết thời gian đặt cược", "Betting is over"));
        if (index < 0 || amount <= 0) throw new Request.Refused(1, link.text("Cửa cược không đúng", "No such bet"));
        if (player.account.chips < amount) {
            throw new Request.Refused(1, link.text("Bạn không đủ tiền để đặt cược", "You have too few chips for this bet"));
        }
        pay(table, player, -amount);
        long[] bets = state.bets.computeIfAbsent(player, p -> new long[FACES.length]);
        bets[index] += amount;
        JSONArray change = new JSONArray().put(new JSONArray().put(face).put(1).put(amount));
        long total = total(state, index);
        table.pushOthers(player, Commands.GAME_COMMAND, 9,
                         new JSONArray().put(player.name()).put(player.account.chips).put(change));
        table.pushAll(Commands.GAME_COMMAND, 3, new JSONArray().put(player.name())
            .put(new JSONArray().put(new JSONArray().put(face).put(1).put(total))).put(player.account.chips).put(face));
        return Request.ok(new JSONArray().put(player.account.chips).put(change).put(total).put("").put("").put("").put(""));
    }

    private JSONObject takeBack(Table table, State state, Table.Player player, Connection link) throws Exception {
        if (!state.betting) throw new Request.Refused(1, link.text("Hết thời gian đặt cược", "Betting is over"));
        long[] bets = state.bets.remove(player);
        JSONArray changes = new JSONArray();
        JSONArray totals = new JSONArray();
        String first = "";
        if (bets != null) {
            for (int i = 0; i < FACES.length; i++) {
                if (bets[i] == 0) continue;
                pay(table, player, bets[i]);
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
        int seconds = secondsLeft(state);
        for (Table.Player member : new ArrayList<>(table.members)) {
            JSONArray players = new JSONArray();
            for (Table.Player p : table.seated()) {
                players.put(new JSONArray().put(p.name()).put(p.account.chips).put(p.seat).put(p.name()).put(""));
            }
            table.push(member, Commands.GAME_COMMAND, 4, new JSONArray().put(1).put(players)
                .put(slots(state, member)).put(seconds).put(""));
            table.push(member, Commands.GAME_COMMAND, 0, new JSONArray().put(state.round).put(seconds).put(DEALER).put(""));
        }
        state.timer = table.later(betMillis, () -> rollDice(table));
    }

    private void rollDice(Table table) throws Exception {
        State state = state(table);
        state.betting = false;
        table.playing = false;
        table.pushAll(Commands.GAME_COMMAND, 1, new JSONArray().put(0).put(""));
        int[] faces = new int[3];
        for (int i = 0; i < faces.length; i++) faces[i] = 1 + table.random.nextInt(FACES.length);
        state.history.add(faces);
        while (state.history.size() > HISTORY) state.history.remove(0);

        JSONArray won = new JSONArray();
        JSONArray payouts = new JSONArray();
        Map<Table.Player, Long> wins = new LinkedHashMap<>();
        for (int i = 0; i < FACES.length; i++) {
            int matches = matches(faces, i + 1);
            if (matches == 0) continue;
            won.put(FACES[i]);
            JSONArray paid = new JSONArray();
            for (Map.Entry<Table.Player, long[]> entry : state.bets.entrySet()) {
                long stake = entry.getValue()[i];
                if (stake == 0) continue;
                long amount = payout(stake, matches);
                pay(table, entry.getKey(), amount);
                wins.merge(entry.getKey(), amount, Long::sum);
                paid.put(new JSONArray().put(entry.getKey().name()).put(amount));
            }
            if (paid.length() > 0) payouts.put(new JSONArray().put(FACES[i]).put(paid));
        }

        JSONArray rows = new JSONArray();
        List<Table.Player> shown = new ArrayList<>(table.seated());
        for (Table.Player member : table.members) {
            if (!shown.contains(member)) shown.add(member);
        }
        for (Table.Player p : shown) {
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
        for (int i = 0; i < FACES.length; i++) {
            slots.put(new JSONArray().put(FACES[i]).put(1).put(total(state, i)).put(own == null ? 0 : own[i]));
        }
        return slots;
    }

    private static long total(State state, int index) {
        long total = 0;
        for (long[] bets : state.bets.values()) total += bets[index];
        return total;
    }

    private static long sum(long[] bets) {
        long sum = 0;
        for (long bet : bets) sum += bet;
        return sum;
    }

    private static int secondsLeft(State state) {
        long left = state.endsAt - System.currentTimeMillis();
        return state.betting && left > 0 ? (int) ((left + 999) / 1000) : 0;
    }

    private static int faceIndex(String face) {
        for (int i = 0; i < FACES.length; i++) {
            if (FACES[i].equals(face)) return i;
        }
        return -1;
    }
}
