package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in game server for local runs and tests: the rules of Xam (Sâm lốc) at a table of five.
 * The owner starts a round when every other seated player is ready (the server seats its own plain
 * players when the owner sits alone; they are always ready, decline Xâm, and play their lowest
 * cards or pass). Ten cards are dealt to each; before the play each player may declare Xâm (to
 * play out the whole hand without being beaten). Then turns go round as in Tien Len (XamHand has
 * the plays): the leader plays anything, the others beat it or pass until the trick is won, and the
 * first to play out wins. A successful Xâm takes 20 bets from each other player, a beaten one pays
 * them 20 bets each; otherwise each loser pays a bet a card left, 20 bets for a full hand.
 *
 * Requests (GAME_COMMAND, the type is the action of the Xam controls): 1 ready and 7 continue
 * [tableId], 0 not ready [tableId]: "ok" the table snapshot; 2 start [tableId]: "ok" []; 8 declare
 * ["1" Xâm | "0" no]: "ok" [message, declared]; 3 play [[rank, suit], ...]: "ok" [played out, cards,
 * message]; 6 pass: "ok" [message, false]; 4 quick select: "ok" the plays that fit now, [[cards],
 * ...]; 9 the round [] (ApiClient.request): "ok" [playing, seconds, seats, turn player, new
 * trick]. Pushes: ROUND_COMMAND [1, seconds to declare, own cards, seats] at the deal;
 * GAME_COMMAND 0 [player, played out, cards, message] a play, 1 [player, message, declared] a pass
 * or a Xâm, 3 [player, new trick, seconds] the turn, 2 [player, cards] the hand left at the end, 5
 * [[player, result, chips won, chips], ...] the result; EVENT_GAME_UPDATE snapshots.
 */
final class XamRules extends TurnCardRules<XamRules.Seat> {
    static final String GAME = "XAM";
    static final int SEATS = 5;
    static final int HAND = 10;
    static final int XAM_BETS = 20;

    static final int UNREADY = 0, READY = 1, START = 2, PLAY = 3, QUICK = 4, PASS = 6, CONTINUE = 7, DECLARE = 8,
        ROUND = 9;

    /** Result codes the seats show: 1 first, 4 last, -1 lost with a full hand, 5 won by Xâm. */
    static final int FIRST = 1, LAST = 4, FULL_HAND = -1, XAM_WON = 5;

    /** The declaration time; tests may shorten it. */
    long declareMillis = 10000;

    /** One seated player's state. */
    static final class Seat extends TurnCardRules.Seat {
        boolean passed;
        boolean played;
        /** -1 not yet answered, 0 declined, 1 declared Xâm. */
        int declared = -1;

        Seat(boolean bot) {
            super(bot);
        }
    }

    /** The round being played. */
    static final class Round extends TurnCardRules.Round {
        final long id;
        boolean declaring = true;
        /** Who played the cards on the table; null on a new trick. */
        Table.Player leader;
        XamHand top;
        List<JSONArray> topCards = new ArrayList<>();
        Table.Player declarer;

        Round(long id) {
            this.id = id;
        }
    }

    XamRules(GameServer server) {
        super(server, "xambot", SEATS, Seat::new);
    }

    void register() {
        server.tables.register(GAME, this);
        server.tables.route(Commands.GAME_COMMAND);
    }

    // ---- snapshot ----

    /**
     * XamTableData: [status, progress, own seat, [other seats], message, bet, [[cards on the
     * table]], version, round id, state, state]; the own seat [chips, owner, status, seat, name, 0,
     * hand|null, 0, "{}"] (status 1: ready, or in the round), the others [id, chips, ready|in
     * round, owner ? 1 : 0, seat, name, cards left, 0, "{}"]. A member who watches gets the form
     * without the own seat (XamTableData's other constructor).
     */
    @Override
    public JSONArray snapshot(Table table, Table.Player viewer) throws Exception {
        Round round = (Round) table.round;
        JSONArray others = new JSONArray();
        JSONArray own = null;
        for (Table.Player p : table.seated()) {
            Seat s = seat(p);
            boolean active = table.playing ? s.inRound : s.ready;
            if (p == viewer) {
                own = new JSONArray().put(p.stake).put(p == table.owner).put(active ? 1 : 0).put(p.seat)
                    .put(p.name()).put(0).put(table.playing ? cards(s.hand) : JSONObject.NULL)
                    .put(0).put("{}");
            } else {
                others.put(new JSONArray().put(p.name()).put(p.stake).put(active).put(p == table.owner ? 1 : 0)
                    .put(p.seat).put(p.name()).put(s.inRound ? s.hand.size() : 0).put(0).put("{}"));
            }
        }
        JSONArray groups = new JSONArray();
        String message = "";
        if (round != null && table.playing) {
            if (!round.topCards.isEmpty()) groups.put(cards(round.topCards));
            message = "Ván đang chơi";
        }
        int state = table.playing ? 1 : 0;
        JSONArray snapshot = new JSONArray().put(table.playing ? 1 : 0).put(turnMillis / 1000)
            .put(own == null ? JSONObject.NULL : own).put(others).put(message).put(table.bet).put(groups)
            .put(table.version).put(round == null ? 0 : round.id).put(state).put(state);
        if (own == null) snapshot.remove(2);
        return snapshot;
    }

    // ---- seats ----

    @Override
    void tooFew(Table table, List<Table.Player> left) throws Exception {
        finish(table, left.isEmpty() ? null : left.get(0), false);
    }

    @Override
    void turnLeft(Table table, int oldSeat) throws Exception {
        advance(table, oldSeat);
    }

    // ---- moves ----

    @Override
    public JSONObject move(Table table, Table.Player player, Request request) throws Exception {
        Connection link = request.connection;
        if (!player.isSeated()) throw new Request.Refused(1, link.text("Bạn chưa ngồi vào bàn", "You have no seat"));
        Seat s = seat(player);
        Round round = (Round) table.round;
        switch (request.type) {
            case UNREADY:
            case READY:
            case CONTINUE:
                if (table.playing) throw new Request.Refused(1, link.text("Ván đang chơi", "A round is being played"));
                // the owner starts rather than gets ready: his status stays 0, which gives him the start
                s.ready = request.type != UNREADY && player != table.owner;
                pushOthers(table, player);
                return Request.ok(snapshot(table, player));
            case START:
                start(table, player, link);
                return Request.ok(new JSONArray());
            case DECLARE:
                return declare(table, player, request.args().optInt(0) == 1, link);
            case PLAY:
                return play(table, player, request.args(), link);
            case PASS:
                return pass(table, player, link);
            case QUICK: {
                JSONArray list = new JSONArray();
                if (round != null && s.inRound) {
                    for (List<JSONArray> option : XamHand.suggestions(s.hand, round.top)) list.put(cards(option));
                }
                return Request.ok(list);
            }
            case ROUND:
                return roundInfo(table);
            default:
                throw new Request.Refused(1, link.text("Không hỗ trợ", "Not supported"));
        }
    }

    /** The round request: [playing, seconds, seats, turn player, new trick]. */
    private JSONObject roundInfo(Table table) throws Exception {
        Round round = (Round) table.round;
        JSONArray seats = seatRows(table);
        if (round == null || !table.playing) {
            return Request.ok(new JSONArray().put(0).put(0).put(seats).put("").put(false));
        }
        return Request.ok(new JSONArray().put(1).put(turnMillis / 1000).put(seats)
            .put(round.turn == null ? "" : round.turn.name()).put(round.top == null));
    }

    private void start(Table table, Table.Player player, Connection link) throws Exception {
        if (table.playing) throw new Request.Refused(1, link.text("Ván đang chơi", "A round is being played"));
        checkStart(table, player, link);
        deal(table);
    }

    private void deal(Table table) throws Exception {
        Round round = new Round(System.currentTimeMillis());
        table.round = round;
        table.playing = true;
        List<JSONArray> deck = table.shuffledDeck();
        int next = 0;
        for (Table.Player p : table.seated()) {
            Seat s = seat(p);
            s.inRound = true;
            s.passed = false;
            s.played = false;
            s.declared = s.bot ? 0 : -1;
            s.hand.clear();
            for (int i = 0; i < HAND; i++) s.hand.add(deck.get(next++));
            XamHand.sort(s.hand);
        }
        table.version++;
        JSONArray seats = seatRows(table);
        for (Table.Player member : new ArrayList<>(table.members)) {
            Seat s = member.isSeated() ? seat(member) : null;
            table.push(member, Commands.ROUND_COMMAND, 0, new JSONArray().put(1).put(declareMillis / 1000)
                .put(s != null ? cards(s.hand) : new JSONArray()).put(seats));
        }
        round.timer = table.later(declareMillis, () -> endDeclaring(table, round));
        if (allDeclared(table)) endDeclaring(table, round);
    }

    private JSONObject declare(Table table, Table.Player player, boolean xam, Connection link) throws Exception {
        Round round = (Round) table.round;
        Seat s = seat(player);
        if (round == null || !round.declaring || !s.inRound) {
            throw new Request.Refused(1, link.text("Đã hết lúc báo Xâm", "Too late to declare Xâm"));
        }
        if (s.declared != -1) throw new Request.Refused(1, link.text("Bạn đã trả lời", "You have answered"));
        s.declared = xam && round.declarer == null ? 1 : 0;
        String message;
        if (s.declared == 1) {
            round.declarer = player;
            message = player.name() + " " + link.text("báo Xâm", "declares Xâm");
            for (Table.Player other : new ArrayList<>(table.members)) {
                if (other != player) table.push(other, Commands.GAME_COMMAND, 1, new JSONArray().put(player.name()).put(message).put(true));
            }
        } else {
            message = link.text("Không báo Xâm", "No Xâm");
        }
        if (allDeclared(table)) {
            cancel(round);
            table.later(0, () -> endDeclaring(table, round));
        }
        return Request.ok(new JSONArray().put(message).put(s.declared == 1));
    }

    private boolean allDeclared(Table table) {
        for (Table.Player p : inRound(table)) {
            if (seat(p).declared == -1) return false;
        }
        return true;
    }

    private void endDeclaring(Table table, Round round) throws Exception {
        if (table.round != round || !round.declaring) return;
        round.declaring = false;
        for (Table.Player p : inRound(table)) {
            if (seat(p).declared == -1) seat(p).declared = 0;
        }
        List<Table.Player> players = inRound(table);
        Table.Player first = round.declarer;
        if (first == null && lastWinner != null && players.contains(lastWinner)) first = lastWinner;
        if (first == null && players.contains(table.owner)) first = table.owner;
        if (first == null) first = players.get(0);
        turn(table, first, true);
    }

    private JSONObject play(Table table, Table.Player player, JSONArray args, Connection link) throws Exception {
        Round round = (Round) table.round;
        checkTurn(round, player, link);
        Seat s = seat(player);
        List<JSONArray> cards = new ArrayList<>();
        JSONArray list = args.optJSONArray(0) != null && args.optJSONArray(0).optJSONArray(0) != null ? args.getJSONArray(0) : args;
        for (int i = 0; i < list.length(); i++) {
            JSONArray card = list.optJSONArray(i);
            JSONArray held = card == null ? null : find(s.hand, card);
            if (held == null || cards.contains(held)) {
                throw new Request.Refused(1, link.text("Bạn không có những lá bài này", "You do not hold these cards"));
            }
            cards.add(held);
        }
        XamHand hand = XamHand.of(cards);
        if (hand == null) throw new Request.Refused(1, link.text("Bài đánh không hợp lệ", "Not a valid play"));
        if (!hand.beats(round.top)) throw new Request.Refused(1, link.text("Bài không chặn được", "That does not beat the table"));
        return Request.ok(apply(table, player, cards, hand, false));
    }

    /** Plays the cards: the others (all, when the server played for the player) see it. */
    private JSONArray apply(Table table, Table.Player player, List<JSONArray> cards, XamHand hand, boolean forAll)
        throws Exception {
        Round round = (Round) table.round;
        Seat s = seat(player);
        boolean xamBeaten = round.declarer != null && round.leader == round.declarer && player != round.declarer;
        s.hand.removeAll(cards);
        s.played = true;
        round.turn = null;
        round.top = hand;
        round.topCards = new ArrayList<>(cards);
        round.leader = player;
        boolean out = s.hand.isEmpty();
        String message = out ? player.name() + " đánh hết bài" : "";
        JSONArray push = new JSONArray().put(player.name()).put(out).put(cards(cards)).put(message);
        for (Table.Player other : new ArrayList<>(table.members)) {
            if (forAll || other != player) table.push(other, Commands.GAME_COMMAND, 0, push);
        }
        if (xamBeaten) {
            table.later(0, () -> finish(table, player, true));
        } else if (out) {
            table.later(0, () -> finish(table, player, false));
        } else {
            table.later(0, () -> advance(table, player.seat));
        }
        return new JSONArray().put(out).put(cards(cards)).put(message);
    }

    private JSONObject pass(Table table, Table.Player player, Connection link) throws Exception {
        Round round = (Round) table.round;
        checkTurn(round, player, link);
        if (round.top == null) throw new Request.Refused(1, link.text("Bạn phải đánh trước", "You lead: play a card"));
        return Request.ok(doPass(table, player, false));
    }

    private JSONArray doPass(Table table, Table.Player player, boolean forAll) throws Exception {
        seat(player).passed = true;
        ((Round) table.round).turn = null;
        String message = player.name() + " bỏ lượt";
        JSONArray push = new JSONArray().put(player.name()).put(message).put(false);
        for (Table.Player other : new ArrayList<>(table.members)) {
            if (forAll || other != player) table.push(other, Commands.GAME_COMMAND, 1, push);
        }
        table.later(0, () -> advance(table, player.seat));
        return new JSONArray().put(message).put(false);
    }

    private void checkTurn(Round round, Table.Player player, Connection link) throws Request.Refused {
        if (round == null || round.declaring) throw new Request.Refused(1, link.text("Chưa đến lúc đánh", "Not time to play"));
        if (round.turn != player) throw new Request.Refused(1, link.text("Chưa đến lượt bạn", "It is not your turn"));
    }

    /** Gives the turn to the next player still in the trick; when it comes back to the leader, a new trick. */
    private void advance(Table table, int fromSeat) throws Exception {
        Round round = (Round) table.round;
        if (round == null) return;
        for (int i = 1; i <= SEATS; i++) {
            Table.Player p = table.seats[(fromSeat + i) % SEATS];
            if (p == null || !seat(p).inRound) continue;
            if (p == round.leader) break;
            if (!seat(p).passed) {
                turn(table, p, false);
                return;
            }
        }
        Table.Player leader = round.leader;
        if (leader == null || !leader.isSeated() || !seat(leader).inRound) {
            leader = null;
            for (int i = 1; i <= SEATS && leader == null; i++) {
                Table.Player p = table.seats[(fromSeat + i) % SEATS];
                if (p != null && seat(p).inRound) leader = p;
            }
        }
        turn(table, leader, true);
    }

    private void turn(Table table, Table.Player player, boolean newTrick) throws Exception {
        Round round = (Round) table.round;
        cancel(round);
        if (newTrick) {
            round.top = null;
            round.topCards = new ArrayList<>();
            round.leader = null;
            for (Table.Player p : inRound(table)) seat(p).passed = false;
        }
        round.turn = player;
        table.pushAll(Commands.GAME_COMMAND, 3, new JSONArray().put(player.name()).put(newTrick).put(turnMillis / 1000));
        Seat s = seat(player);
        round.timer = table.later(s.bot ? botMillis : turnMillis, () -> autoPlay(table, round, player));
    }

    /** The server's own players and a player whose time ran out play their lowest cards or pass. */
    private void autoPlay(Table table, Round round, Table.Player player) throws Exception {
        if (table.round != round || round.turn != player || round.declaring) return;
        List<JSONArray> cards = XamHand.lowestBeating(seat(player).hand, round.top);
        if (cards == null) {
            doPass(table, player, true);
        } else {
            apply(table, player, cards, XamHand.of(cards), true);
        }
    }

    /** Ends the round: settles the chips, shows the hands left and the result; the next round may start at once. */
    private void finish(Table table, Table.Player winner, boolean xamBeaten) throws Exception {
        Round round = (Round) table.round;
        if (round == null) return;
        cancel(round);
        List<Table.Player> players = inRound(table);
        JSONArray results = new JSONArray();
        long bet = table.bet;
        if (round.declarer != null && players.contains(round.declarer)) {
            Table.Player declarer = round.declarer;
            boolean won = !xamBeaten && winner == declarer;
            long total = 0;
            for (Table.Player p : players) {
                if (p == declarer) continue;
                long amount = won ? Math.min(XAM_BETS * bet, p.stake) : Math.min(XAM_BETS * bet, declarer.stake - total);
                amount = Math.max(amount, 0);
                total += amount;
                table.addChips(p, won ? -amount : amount);
                results.put(new JSONArray().put(p.name()).put(won ? LAST : FIRST).put(won ? -amount : amount).put(p.stake));
            }
            table.addChips(declarer, won ? total : -total);
            results.put(new JSONArray().put(declarer.name()).put(won ? XAM_WON : LAST).put(won ? total : -total).put(declarer.stake));
            lastWinner = won ? declarer : winner;
        } else {
            long total = 0;
            for (Table.Player p : players) {
                if (p == winner) continue;
                Seat s = seat(p);
                long amount = Math.min((s.played ? s.hand.size() : XAM_BETS) * bet, p.stake);
                total += amount;
                table.addChips(p, -amount);
                results.put(new JSONArray().put(p.name()).put(s.played ? LAST : FULL_HAND).put(-amount).put(p.stake));
            }
            if (winner != null) {
                table.addChips(winner, total);
                results.put(new JSONArray().put(winner.name()).put(FIRST).put(total).put(winner.stake));
            }
            lastWinner = winner;
        }
        for (Table.Player p : players) {
            if (!seat(p).hand.isEmpty()) {
                table.pushAll(Commands.GAME_COMMAND, 2, new JSONArray().put(p.name()).put(cards(seat(p).hand)));
            }
        }
        table.pushAll(Commands.GAME_COMMAND, 5, results);
        round.turn = null;
        reset(table);
        for (Table.Player p : table.seated()) seat(p).hand.clear();
        // the table as it is between rounds, once the result has been seen
        table.later(resultMillis, () -> {
            if (table.round == null) table.pushSnapshots();
        });
    }
}
