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
 * Stand-in game server: the rules of Baccarat at a table of nine, the house dealer "cai_baccrat"
 * at seat 0. While anyone sits at the table, rounds follow each other: a betting time, in which
 * every member bets chips on "0" the player, "1" the tie or "2" the banker; then two cards each
 * are dealt from the shoe to the player and the banker and third cards by the drawing rule (a
 * natural 8 or 9 stands both; the player draws on 0-5; a banker whose player stood draws on 0-5,
 * else by the player's third card). Points are the cards' sum mod 10 (ace 1, ten and faces 0).
 * Payouts, stake back included: player 2x, banker 1.95x, tie 9x; on a tie the player and banker
 * bets are returned.
 *
 * Requests: GAME_SERVICE 1 ["BACCARAT", tableId, zone, amount]: "ok" [player, amount, zone's
 * total, betting open, chips left, [[zone, 1, total, own]], notice]. Pushes (GAME_COMMAND, by
 * type): 4 the table at a round's start [1, [[id, chips, seat, name, avatar]], [[zone, 1, total,
 * own]], seconds, notice]; 0 betting opens [[[id, chips]], seconds, dealer]; 9 another player's
 * bet [[player, zone, amount, zone's total, chips left], 0, 0]; 5 the result [player's cards,
 * banker's cards, winning zone, [[id, chips]], player's points, banker's points]. The table is
 * BaccaratTableData's array.
 *
 * Round timing (ms) from the system properties gameserver.baccarat.bet (20000) and
 * gameserver.baccarat.result (15000), so that tests run fast.
 */
final class BaccaratRules implements GameRules {
    static final String GAME = "BACCARAT";
    static final String DEALER = "cai_baccrat";
    static final int SEATS = 9;
    static final String[] ZONES = {"0", "1", "2"};
    static final int BET = 1;
    static final int DECKS = 8;

    private final long betMillis = Long.getLong("gameserver.baccarat.bet", 20000);
    private final long resultMillis = Long.getLong("gameserver.baccarat.result", 15000);
    /** The house: sits at seat 0 of every table, never a member, pays from its bank. */
    private final Accounts.Account house = new Accounts.Account(0, DEALER, "", 1000000000L);
    private final Map<Table, State> states = new ConcurrentHashMap<>();

    /** A table's rounds. */
    static final class State {
        int round;
        boolean betting;
        long endsAt;
        /** Each bettor's chips on the three zones this round. */
        final Map<Table.Player, long[]> bets = new LinkedHashMap<>();
        /** The cards left in the shoe, [rank, suit]. */
        final List<int[]> shoe = new ArrayList<>();
        ScheduledFuture<?> timer;
    }

    private final GameServer server;

    BaccaratRules(GameServer server) {
        this.server = server;
    }

    void register() {
        server.tables.register(GAME, this);
        server.tables.route(Commands.GAME_SERVICE);
    }

    @Override
    public int seats() {
        return SEATS;
    }

    /**
     * BaccaratTableData (compressed): [betting, bet level, own seat, players, chip values, [[zone,
     * 1, total, own], ...], seconds left, [], message, cards left].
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
        return new JSONArray().put(state.betting ? 1 : 0).put(table.bet).put(own).put(players)
            .put(chipValues(table)).put(slots(state, viewer)).put(secondsLeft(state)).put(new JSONArray()).put("")
            .put(state.shoe.size());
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
        JSONArray args = request.args();
        if (request.type == BET) return bet(table, state(table), player, args.optString(2), args.optLong(3), link);
        throw new Request.Refused(1, link.text("Không hỗ trợ", "Not supported"));
    }

    private JSONObject bet(Table table, State state, Table.Player player, String zone, long amount, Connection link)
        throws Exception {
        int index = zoneIndex(zone);
        if (!state.betting) throw new Request.Refused(1, link.text("Hết thời gian đặt cược", "Betting is over"));
        if (index < 0 || amount <= 0) throw new Request.Refused(1, link.text("Cửa cược không đúng", "No such bet"));
        if (player.account.chips < amount) {
            throw new Request.Refused(1, link.text("Bạn không đủ tiền để đặt cược", "You have too few chips for this bet"));
        }
        pay(table, player, -amount);
        long[] bets = state.bets.computeIfAbsent(player, p -> new long[ZONES.length]);
        bets[index] += amount;
        long total = total(state, index);
        table.pushOthers(player, Commands.GAME_COMMAND, 9, new JSONArray().put(new JSONArray().put(player.name())
            .put(zone).put(amount).put(total).put(player.account.chips)).put(0).put(0));
        JSONArray records = new JSONArray().put(new JSONArray().put(zone).put(1).put(total).put(bets[index]));
        return Request.ok(new JSONArray().put(player.name()).put(amount).put(total).put(true)
            .put(player.account.chips).put(records).put(""));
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
        JSONArray balances = new JSONArray();
        JSONArray players = new JSONArray();
        for (Table.Player p : table.seated()) {
            balances.put(new JSONArray().put(p.name()).put(p.account.chips));
            players.put(new JSONArray().put(p.name()).put(p.account.chips).put(p.seat).put(p.name()).put(""));
        }
        for (Table.Player member : new ArrayList<>(table.members)) {
            table.push(member, Commands.GAME_COMMAND, 4, new JSONArray().put(1).put(players)
                .put(slots(state, member)).put(seconds).put(""));
            table.push(member, Commands.GAME_COMMAND, 0, new JSONArray().put(balances).put(seconds).put(DEALER));
        }
        state.timer = table.later(betMillis, () -> deal(table));
    }

    private void deal(Table table) throws Exception {
        State state = state(table);
        state.betting = false;
        table.playing = false;
        if (state.shoe.size() < 6) shuffle(table, state);
        List<int[]> player = new ArrayList<>();
        List<int[]> banker = new ArrayList<>();
        player.add(state.shoe.remove(0));
        banker.add(state.shoe.remove(0));
        player.add(state.shoe.remove(0));
        banker.add(state.shoe.remove(0));
        int playerPoints = points(player);
        int bankerPoints = points(banker);
        if (playerPoints < 8 && bankerPoints < 8) {
            int playerThird = -1;
            if (playerPoints <= 5) {
                int[] card = state.shoe.remove(0);
                player.add(card);
                playerThird = value(card);
            }
            if (bankerDraws(bankerPoints, playerThird)) banker.add(state.shoe.remove(0));
            playerPoints = points(player);
            bankerPoints = points(banker);
        }
        int winner = winner(playerPoints, bankerPoints);
        for (Map.Entry<Table.Player, long[]> entry : state.bets.entrySet()) {
            long paid = payout(entry.getValue(), winner);
            if (paid > 0) pay(table, entry.getKey(), paid);
        }
        JSONArray balances = new JSONArray();
        List<Table.Player> shown = new ArrayList<>(table.seated());
        for (Table.Player member : table.members) {
            if (!shown.contains(member)) shown.add(member);
        }
        for (Table.Player p : shown) {
            balances.put(new JSONArray().put(p.name()).put(p.account.chips));
        }
        table.pushAll(Commands.GAME_COMMAND, 5, new JSONArray().put(cards(player)).put(cards(banker))
            .put(ZONES[winner]).put(balances).put(playerPoints).put(bankerPoints));
        state.bets.clear();
        state.timer = table.later(resultMillis, () -> startRound(table));
    }

    private void stop(Table table, State state) {
        state.betting = false;
        state.bets.clear();
        state.timer = null;
        table.playing = false;
    }

    // ---- the rules ----

    /** A card's points: ace 1, two to nine their rank, ten and faces 0. */
    static int value(int[] card) {
        return card[0] >= 10 ? 0 : card[0];
    }

    static int points(List<int[]> hand) {
        int sum = 0;
        for (int[] card : hand) sum += value(card);
        return sum % 10;
    }

    /** The banker's third card: on 0-5 when the player stood (playerThird -1), else by the table. */
    static boolean bankerDraws(int banker, int playerThird) {
        if (playerThird < 0) return banker <= 5;
        switch (banker) {
            case 0: case 1: case 2: return true;
            case 3: return playerThird != 8;
            case 4: return playerThird >= 2 && playerThird <= 7;
            case 5: return playerThird >= 4 && playerThird <= 7;
            case 6: return playerThird == 6 || playerThird == 7;
            default: return false;
        }
    }

    /** The winning zone's index: 0 player, 1 tie, 2 banker. */
    static int winner(int playerPoints, int bankerPoints) {
        return playerPoints > bankerPoints ? 0 : (playerPoints == bankerPoints ? 1 : 2);
    }

    /** What a bettor's stakes bring back, stake included: player 2x, banker 1.95x, tie 9x; a tie returns player and banker. */
    static long payout(long[] bets, int winner) {
        if (winner == 1) return bets[0] + bets[2] + bets[1] * 9;
        if (winner == 0) return bets[0] * 2;
        return bets[2] * 2 - bets[2] * 5 / 100;
    }

    // ---- helpers ----

    private static void shuffle(Table table, State state) {
        state.shoe.clear();
        for (int d = 0; d < DECKS; d++) {
            for (int suit = 0; suit < 4; suit++) {
                for (int rank = 1; rank <= 13; rank++) state.shoe.add(new int[] {rank, suit});
            }
        }
        java.util.Collections.shuffle(state.shoe, table.random);
    }

    private static JSONArray cards(List<int[]> hand) {
        JSONArray cards = new JSONArray();
        for (int[] card : hand) cards.put(new JSONArray().put(card[0]).put(card[1]));
        return cards;
    }

    /** The house sits at seat 0; a player who took that seat while it was free moves to the first free one. */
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
        for (int i = 0; i < ZONES.length; i++) {
            slots.put(new JSONArray().put(ZONES[i]).put(1).put(total(state, i)).put(own == null ? 0 : own[i]));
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

    private static int zoneIndex(String zone) {
        for (int i = 0; i < ZONES.length; i++) {
            if (ZONES[i].equals(zone)) return i;
        }
        return -1;
    }
}
