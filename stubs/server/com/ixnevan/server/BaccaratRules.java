package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
 * Requests: GAME_SERVICE 1 ["BACCARAT", tableId, zone, amount]: "ok" [zone, amount, zone's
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
final class BaccaratRules extends DealerRules<BaccaratRules.State> {
    static final String GAME = "BACCARAT";
    static final String DEALER = "cai_baccrat";
    static final String[] ZONES = {"0", "1", "2"};
    static final int BET = 1;
    static final int DECKS = 8;

    /** A table's rounds. */
    static final class State extends DealerRules.State {
        /** The cards left in the shoe, [rank, suit]. */
        final List<int[]> shoe = new ArrayList<>();
    }

    BaccaratRules(GameServer server) {
        super(server, GAME, DEALER, ZONES, 15000, State::new, Commands.GAME_SERVICE);
    }

    /**
     * BaccaratTableData (compressed): [betting, bet level, own seat, players, chip values, [[zone,
     * 1, total, own], ...], seconds left, [], message, cards left].
     */
    @Override
    public JSONArray snapshot(Table table, Table.Player viewer) throws Exception {
        return super.snapshot(table, viewer).put(state(table).shoe.size());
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
        int index = place(table, state, player, zone, amount, link);
        long total = total(state, index);
        table.pushOthers(player, Commands.GAME_COMMAND, 9, new JSONArray().put(new JSONArray().put(player.name())
            .put(zone).put(amount).put(total).put(player.account.chips)).put(0).put(0));
        JSONArray records = new JSONArray().put(new JSONArray().put(zone).put(1).put(total).put(state.bets.get(player)[index]));
        return Request.ok(new JSONArray().put(zone).put(amount).put(total).put(true)
            .put(player.account.chips).put(records).put(""));
    }

    // ---- the round ----

    @Override
    void open(Table table, State state) {
        int seconds = secondsLeft(state);
        JSONArray balances = new JSONArray();
        for (Table.Player p : table.seated()) {
            balances.put(new JSONArray().put(p.name()).put(p.account.chips));
        }
        for (Table.Player member : new ArrayList<>(table.members)) {
            pushTable(table, state, member, seconds);
            table.push(member, Commands.GAME_COMMAND, 0, new JSONArray().put(balances).put(seconds).put(DEALER));
        }
    }

    /** Deals the player's and the banker's cards. */
    @Override
    void settle(Table table, State state) {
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
        for (Table.Player p : shown(table)) {
            balances.put(new JSONArray().put(p.name()).put(p.account.chips));
        }
        table.pushAll(Commands.GAME_COMMAND, 5, new JSONArray().put(cards(player)).put(cards(banker))
            .put(ZONES[winner]).put(balances).put(playerPoints).put(bankerPoints));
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
}
