package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in game server for local runs and tests: the rules of Phom (Tá lả) at a table of four. The
 * owner starts a round when every other seated player is ready (the server seats its own plain
 * player when the owner sits alone; it is always ready, takes a card only when it makes a meld,
 * and discards its lowest loose card). Nine cards are dealt to each, ten to the first player, who
 * begins with a discard. Then each turn draws from the deck or takes the card just discarded (when
 * it makes a meld with the hand), and discards. On the fourth turn the player lays down the melds
 * (phỏm) and may send cards to the others' melds before the discard. After everyone's fourth
 * discard the player with the fewest points left wins; one who laid no meld is burnt (cháy). A
 * hand that all goes into melds wins at once (ù), paid by the player whose discard it took (đền)
 * when a taken card made it. Chips: 1, 2, 3 bets from the 2nd, 3rd, 4th, 4 bets for a burnt hand,
 * 5 bets from each for ù; a bet to the taker for each card taken.
 *
 * Requests: PHOM_STATE 3 [action], 1 ready, 0 not ready, 2 start (the owner): "ok" the table
 * snapshot; PHOM_STATE 4 []: the round being played, "ok" [turnPlayer, deckCount, seats].
 * PHOM_ACTION 1 draw [], 2 take [], 0 discard [[rank, suit]], 3 lay down [0] or send only [1]
 * ("ok" [sentCards, melds, turnPlayer]), 5 [[rank, suit]] the hand's cards that go with that card
 * ("ok" [cards]). Pushes (GAME_COMMAND): 5 the deal [first, deckCount, card, 0, [[from, to,
 * card], ...]], 0 a discard [last, player, card, nextPlayer], 4 a draw [player, [], [], card], 2 a
 * take [taker, taker, deckCount, card, takes, [[from, taker, card]]], 3 a lay down [player,
 * [[toPlayer, card], ...], [[cards], ...], player], 12 [tableId, 2] the turn to lay down, 6 the
 * card that makes ù [true, player, card], 7 the result [0, "", "", [[player, result, chipsWon,
 * chips], ...]]; ROUND_COMMAND [0, first, [], seats] when the play begins; EVENT_GAME_UPDATE
 * snapshots.
 */
final class PhomRules extends TurnCardRules<PhomRules.Seat> {
    static final String GAME = "PHOM";
    static final int SEATS = 4;
    static final int HAND = 9;
    static final int TURNS = 4;

    /** The round's moves: PHOM_ACTION types. */
    static final int DISCARD = 0, DRAW = 1, TAKE = 2, LAY = 3, HINT = 5;
    /** Result codes the seats show. */
    static final int FIRST = 1, U = 2, U_PAID = 3, LOST = -1, BURNT = -2, PAYS_ALL = -3;

    /** One seated player's state. */
    static final class Seat extends TurnCardRules.Seat {
        boolean laid;
        int discards;
        final List<JSONArray> discarded = new ArrayList<>();
        final List<JSONArray> taken = new ArrayList<>();
        final List<List<JSONArray>> melds = new ArrayList<>();

        Seat(boolean bot) {
            super(bot);
        }
    }

    /** The round being played. */
    static final class Round extends TurnCardRules.Round {
        final List<JSONArray> deck;
        /** True once the player in turn has drawn or taken (or, first of all, holds ten cards). */
        boolean drawn;
        JSONArray lastDiscard;
        Table.Player lastDiscarder;
        /** Who took whose discards: [taker, giver] pairs, a bet each. */
        final List<Table.Player[]> takes = new ArrayList<>();

        Round(List<JSONArray> deck) {
            this.deck = deck;
        }
    }

    PhomRules(GameServer server) {
        super(server, "phombot", SEATS, Seat::new);
    }

    void register() {
        server.tables.register(GAME, this);
        server.tables.route(Commands.PHOM_STATE);
        server.tables.route(Commands.PHOM_ACTION);
    }

    // ---- snapshot ----

    /**
     * GameRoomState: [status, progress, ownSeat, [seats], turnPlayer, bet, version]; the own seat
     * [chips, owner, state, seat, name, 0, hand, discards, null, "{}"] (no cards between rounds),
     * the others [id, state, chips, seat, name, owner, taken, discards, null, "{}"] (state 1: ready,
     * or in the round). A member who watches gets the form without the own seat (GameRoomState's
     * other constructor).
     */
    @Override
    public JSONArray snapshot(Table table, Table.Player viewer) throws Exception {
        Round round = (Round) table.round;
        JSONArray own = null;
        JSONArray others = new JSONArray();
        for (Table.Player p : table.seated()) {
            Seat s = seat(p);
            int state = (table.playing ? s.inRound : s.ready) ? 1 : 0;
            if (p == viewer) {
                own = new JSONArray().put(p.stake).put(p == table.owner).put(state).put(p.seat).put(p.name()).put(0)
                    .put(cards(table.playing ? s.hand : new ArrayList<JSONArray>())).put(cards(s.discarded)).put(JSONObject.NULL)
                    .put("{}");
            } else {
                others.put(new JSONArray().put(p.name()).put(state).put(p.stake).put(p.seat).put(p.name())
                    .put(p == table.owner).put(cards(s.taken)).put(cards(s.discarded)).put(JSONObject.NULL).put("{}"));
            }
        }
        String turn = round != null && table.playing && round.turn != null ? round.turn.name() : "";
        JSONArray snapshot = new JSONArray().put(table.playing ? 1 : 0).put(turnMillis / 1000).put(own == null ? JSONObject.NULL : own)
            .put(others).put(turn).put(table.bet).put(table.version);
        if (own == null) snapshot.remove(2);
        return snapshot;
    }

    // ---- seats ----

    @Override
    void tooFew(Table table, List<Table.Player> left) {
        reset(table);
    }

    @Override
    void turnLeft(Table table, int oldSeat) {
        turn(table, next(table, oldSeat), false);
    }

    // ---- requests ----

    @Override
    public JSONObject move(Table table, Table.Player player, Request request) throws Exception {
        Connection link = request.connection;
        if (!player.isSeated()) throw new Request.Refused(1, link.text("Bạn chưa ngồi vào bàn", "You have no seat"));
        Round round = (Round) table.round;
        Seat s = seat(player);
        JSONArray args = request.args();
        if (Arrays.equals(request.command, Commands.PHOM_STATE)) {
            if (request.type == 4) {
                if (round == null || !table.playing) {
                    throw new Request.Refused(1, link.text("Không có ván nào đang chơi", "No round is being played"));
                }
                return Request.ok(new JSONArray().put(round.turn == null ? "" : round.turn.name())
                    .put(round.deck.size()).put(seatRows(table)));
            }
            if (table.playing) throw new Request.Refused(1, link.text("Ván đang chơi", "A round is being played"));
            int action = args.optInt(0, -1);
            if (action == 2) {
                start(table, player, link);
                return Request.ok(snapshot(table, player));
            }
            s.ready = action == 1;
            pushOthers(table, player);
            return Request.ok(snapshot(table, player));
        }
        switch (request.type) {
            case HINT: {
                JSONArray card = args.optJSONArray(0);
                return Request.ok(card == null ? new JSONArray() : cards(PhomHand.partners(s.hand, card)));
            }
            case DRAW:
                checkTurn(round, player, link);
                if (round.drawn) throw new Request.Refused(1, link.text("Bạn đã bốc bài", "You have drawn already"));
                draw(table, player);
                return Request.ok(new JSONArray());
            case TAKE:
                checkTurn(round, player, link);
                if (round.drawn) throw new Request.Refused(1, link.text("Bạn đã bốc bài", "You have drawn already"));
                if (round.lastDiscard == null || PhomHand.partners(s.hand, round.lastDiscard).isEmpty()) {
                    throw new Request.Refused(1, link.text("Không ăn được lá bài này", "That card makes no meld"));
                }
                take(table, player);
                return Request.ok(new JSONArray());
            case LAY: {
                checkTurn(round, player, link);
                if (!round.drawn || s.discards < TURNS - 1) {
                    throw new Request.Refused(1, link.text("Chưa đến lúc hạ bài", "Not time to lay down"));
                }
                return Request.ok(lay(table, player, args.optInt(0) == 1, false));
            }
            case DISCARD: {
                checkTurn(round, player, link);
                if (!round.drawn) throw new Request.Refused(1, link.text("Bạn phải bốc hoặc ăn bài trước", "Draw or take first"));
                JSONArray card = args.optJSONArray(0);
                JSONArray held = card == null ? null : find(s.hand, card);
                if (held == null) throw new Request.Refused(1, link.text("Bạn không có lá bài này", "You do not hold this card"));
                if (s.discards == TURNS - 1 && !s.laid) {
                    throw new Request.Refused(1, link.text("Bạn phải hạ bài trước", "Lay down first"));
                }
                discard(table, player, held);
                return Request.ok(new JSONArray());
            }
            default:
                throw new Request.Refused(1, link.text("Không hỗ trợ", "Not supported"));
        }
    }

    private void checkTurn(Round round, Table.Player player, Connection link) throws Request.Refused {
        if (round == null) throw new Request.Refused(1, link.text("Chưa đến lúc đánh", "Not time to play"));
        if (round.turn != player) throw new Request.Refused(1, link.text("Chưa đến lượt bạn", "It is not your turn"));
    }

    // ---- the round ----

    private void start(Table table, Table.Player player, Connection link) throws Exception {
        checkStart(table, player, link);
        // the deal follows the reply
        table.later(0, () -> deal(table));
    }

    private void deal(Table table) throws Exception {
        if (table.playing) return;
        Round round = new Round(table.shuffledDeck());
        table.round = round;
        table.playing = true;
        List<Table.Player> players = table.seated();
        Table.Player first = lastWinner != null && players.contains(lastWinner) ? lastWinner
            : players.contains(table.owner) ? table.owner : players.get(0);
        for (Table.Player p : players) {
            Seat s = seat(p);
            s.inRound = true;
            s.laid = false;
            s.discards = 0;
            s.hand.clear();
            s.discarded.clear();
            s.taken.clear();
            s.melds.clear();
            for (int i = 0; i < (p == first ? HAND + 1 : HAND); i++) s.hand.add(round.deck.remove(0));
            Collections.sort(s.hand, PhomHand.ORDER);
        }
        table.version++;
        for (Table.Player member : new ArrayList<>(table.members)) {
            JSONArray map = new JSONArray();
            for (Table.Player p : players) {
                for (JSONArray card : seat(p).hand) {
                    map.put(new JSONArray().put("").put(p.name()).put(p == member ? card : hidden()));
                }
            }
            table.push(member, Commands.GAME_COMMAND, 5, new JSONArray().put(first.name()).put(round.deck.size())
                .put(hidden()).put(0).put(map));
        }
        table.pushAll(Commands.ROUND_COMMAND, 0, new JSONArray().put(0).put(first.name()).put(new JSONArray())
            .put(seatRows(table)));
        round.drawn = true;
        turn(table, first, true);
    }

    /** Gives the turn: the first player holds ten cards and discards; the others draw or take. */
    private void turn(Table table, Table.Player player, boolean first) {
        Round round = (Round) table.round;
        cancel(round);
        round.turn = player;
        round.drawn = first;
        round.timer = table.later(seat(player).bot ? botMillis : turnMillis, () -> autoPlay(table, round, player));
    }

    private void draw(Table table, Table.Player player) throws Exception {
        Round round = (Round) table.round;
        Seat s = seat(player);
        JSONArray card = round.deck.remove(0);
        s.hand.add(card);
        round.drawn = true;
        if (s.discards == TURNS - 1) table.push(player, Commands.GAME_COMMAND, 12, new JSONArray().put(table.id).put(2));
        for (Table.Player member : new ArrayList<>(table.members)) {
            table.push(member, Commands.GAME_COMMAND, 4, new JSONArray().put(player.name()).put(new JSONArray())
                .put(new JSONArray()).put(member == player ? card : hidden()));
        }
        if (PhomHand.isU(s.hand)) table.later(0, () -> win(table, player, card, null));
        else restartTimer(table, player);
    }

    private void take(Table table, Table.Player player) throws Exception {
        Round round = (Round) table.round;
        Seat s = seat(player);
        JSONArray card = round.lastDiscard;
        Table.Player giver = round.lastDiscarder;
        seat(giver).discarded.remove(card);
        s.hand.add(card);
        s.taken.add(card);
        round.takes.add(new Table.Player[] {player, giver});
        round.lastDiscard = null;
        round.drawn = true;
        if (s.discards == TURNS - 1) table.push(player, Commands.GAME_COMMAND, 12, new JSONArray().put(table.id).put(2));
        table.pushAll(Commands.GAME_COMMAND, 2, new JSONArray().put(player.name()).put(player.name())
            .put(round.deck.size()).put(card).put(s.taken.size())
            .put(new JSONArray().put(new JSONArray().put(giver.name()).put(player.name()).put(card))));
        if (PhomHand.isU(s.hand)) table.later(0, () -> win(table, player, card, giver));
        else restartTimer(table, player);
    }

    /** Lays down the best melds (unless sendOnly) and sends the loose cards that fit laid melds. */
    private JSONArray lay(Table table, Table.Player player, boolean sendOnly, boolean toAll) throws Exception {
        Seat s = seat(player);
        JSONArray melds = new JSONArray();
        if (!sendOnly && !s.laid) {
            s.laid = true;
            for (List<JSONArray> meld : PhomHand.bestMelds(s.hand)) {
                s.melds.add(new ArrayList<>(meld));
                s.hand.removeAll(meld);
                melds.put(cards(meld));
            }
        }
        JSONArray sent = new JSONArray();
        if (s.laid) {
            for (JSONArray card : new ArrayList<>(PhomHand.leftover(s.hand))) {
                if (s.hand.size() <= 1) break;
                for (Table.Player other : inRound(table)) {
                    if (other == player) continue;
                    List<JSONArray> target = null;
                    for (List<JSONArray> meld : seat(other).melds) {
                        if (PhomHand.fits(meld, card)) target = meld;
                    }
                    if (target != null) {
                        target.add(card);
                        s.hand.remove(card);
                        sent.put(new JSONArray().put(other.name()).put(card));
                        break;
                    }
                }
            }
        }
        JSONArray push = new JSONArray().put(player.name()).put(sent).put(melds).put(player.name());
        for (Table.Player member : new ArrayList<>(table.members)) {
            if (toAll || member != player) table.push(member, Commands.GAME_COMMAND, 3, push);
        }
        restartTimer(table, player);
        return new JSONArray().put(sent).put(melds).put(player.name());
    }

    private void discard(Table table, Table.Player player, JSONArray card) throws Exception {
        Round round = (Round) table.round;
        Seat s = seat(player);
        s.hand.remove(card);
        s.discarded.add(card);
        s.discards++;
        round.lastDiscard = card;
        round.lastDiscarder = player;
        boolean last = true;
        for (Table.Player p : inRound(table)) last &= seat(p).discards >= TURNS;
        Table.Player next = last ? null : next(table, player.seat);
        table.pushAll(Commands.GAME_COMMAND, 0, new JSONArray().put(last).put(player.name()).put(card)
            .put(next == null ? "" : next.name()));
        if (last) {
            cancel(round);
            table.later(0, () -> finish(table));
        } else {
            turn(table, next, false);
        }
    }

    /** The server's own players, and a player whose time ran out, move plainly. */
    private void autoPlay(Table table, Round round, Table.Player player) throws Exception {
        if (table.round != round || round.turn != player) return;
        Seat s = seat(player);
        if (!round.drawn) {
            if (round.lastDiscard != null && s.bot && !PhomHand.partners(s.hand, round.lastDiscard).isEmpty()) {
                take(table, player);
            } else {
                draw(table, player);
            }
            if (table.round != round || !table.playing) return;
        }
        if (s.discards == TURNS - 1 && !s.laid) lay(table, player, false, true);
        List<JSONArray> loose = PhomHand.leftover(s.hand);
        discard(table, player, loose.isEmpty() ? s.hand.get(0) : loose.get(0));
    }

    private void restartTimer(Table table, Table.Player player) {
        Round round = (Round) table.round;
        cancel(round);
        round.timer = table.later(seat(player).bot ? botMillis : turnMillis, () -> autoPlay(table, round, player));
    }

    // ---- the end ----

    /** Ù: the winner's hand all goes into melds; the giver of the card that made it pays for all. */
    private void win(Table table, Table.Player winner, JSONArray card, Table.Player giver) throws Exception {
        Round round = (Round) table.round;
        if (round == null) return;
        cancel(round);
        table.pushAll(Commands.GAME_COMMAND, 6, new JSONArray().put(true).put(winner.name()).put(card));
        List<Table.Player> players = inRound(table);
        long[] change = new long[SEATS];
        int[] code = new int[SEATS];
        long bet = table.bet;
        for (Table.Player p : players) {
            if (p == winner) continue;
            Table.Player payer = giver != null ? giver : p;
            code[p.seat] = giver != null && p == giver ? PAYS_ALL : LOST;
            change[payer.seat] -= 5 * bet;
            change[winner.seat] += 5 * bet;
        }
        code[winner.seat] = giver != null ? U_PAID : U;
        settle(table, players, change, code, winner);
    }

    private void finish(Table table) throws Exception {
        Round round = (Round) table.round;
        if (round == null) return;
        List<Table.Player> players = inRound(table);
        List<Table.Player> ranked = new ArrayList<>();
        long[] change = new long[SEATS];
        int[] code = new int[SEATS];
        long bet = table.bet;
        for (Table.Player p : players) {
            if (seat(p).melds.isEmpty()) code[p.seat] = BURNT;
            else ranked.add(p);
        }
        Collections.sort(ranked, (a, b) -> PhomHand.points(seat(a).hand) - PhomHand.points(seat(b).hand));
        Table.Player winner = ranked.isEmpty() ? players.get(0) : ranked.get(0);
        for (int i = 1; i < ranked.size(); i++) {
            code[ranked.get(i).seat] = LOST;
            change[ranked.get(i).seat] -= i * bet;
            change[winner.seat] += i * bet;
        }
        for (Table.Player p : players) {
            if (code[p.seat] == BURNT && p != winner) {
                change[p.seat] -= 4 * bet;
                change[winner.seat] += 4 * bet;
            }
        }
        code[winner.seat] = FIRST;
        settle(table, players, change, code, winner);
    }

    /** Pays the result and the cards taken, pushes it, and returns the table to between rounds. */
    private void settle(Table table, List<Table.Player> players, long[] change, int[] code, Table.Player winner)
        throws Exception {
        Round round = (Round) table.round;
        for (Table.Player[] take : round.takes) {
            change[take[1].seat] -= table.bet;
            change[take[0].seat] += table.bet;
        }
        // nobody pays more than the chips brought to the table; the payers' losses are what is won
        long paid = 0;
        long won = 0;
        for (Table.Player p : players) {
            if (change[p.seat] < 0) {
                change[p.seat] = -Math.min(-change[p.seat], p.stake);
                paid -= change[p.seat];
            } else {
                won += change[p.seat];
            }
        }
        JSONArray results = new JSONArray();
        for (Table.Player p : players) {
            if (change[p.seat] > 0 && won > paid) change[p.seat] = change[p.seat] * paid / won;
            table.addChips(p, change[p.seat]);
            results.put(new JSONArray().put(p.name()).put(code[p.seat]).put(change[p.seat]).put(p.stake));
        }
        table.pushAll(Commands.GAME_COMMAND, 7, new JSONArray().put(0).put("").put("").put(results));
        lastWinner = winner;
        reset(table);
        table.later(resultMillis, () -> {
            if (table.round == null) table.pushSnapshots();
        });
    }

    // ---- helpers ----

    private Table.Player next(Table table, int fromSeat) {
        for (int i = 1; i <= SEATS; i++) {
            Table.Player p = table.seats[((fromSeat + i) % SEATS + SEATS) % SEATS];
            if (p != null && seat(p).inRound) return p;
        }
        return null;
    }

    @Override
    void seatBot(Table table) throws Exception {
        super.seatBot(table);
        table.pushSnapshots();
    }

    private static JSONArray hidden() {
        return new JSONArray().put(0).put(0);
    }
}
