package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.function.Function;

/**
 * Stand-in game server for local runs and tests: what the turn-based card games {@link PhomRules}
 * and {@link XamRules} share. The seated players get ready between rounds and the owner starts
 * (the server seats its own plain players beside an owner who sits alone); a player who leaves
 * drops out of the round, and when only the server's players are left they leave too.
 */
abstract class TurnCardRules<S extends TurnCardRules.Seat> implements GameRules {
    static final int MIN_PLAYERS = 2;

    /** Turn times; tests may shorten them. */
    long turnMillis = 20000;
    long botMillis = 300;
    long resultMillis = 3000;

    final GameServer server;
    private final String botName;
    private final int seatCount;
    private final Function<Boolean, S> newSeat;
    private int botCount;
    /** The last round's winner, who begins the next. */
    Table.Player lastWinner;

    /** One seated player's state. */
    static class Seat {
        final boolean bot;
        boolean ready;
        boolean inRound;
        final List<JSONArray> hand = new ArrayList<>();

        Seat(boolean bot) {
            this.bot = bot;
            this.ready = bot;
        }
    }

    /** The round being played. */
    static class Round {
        Table.Player turn;
        ScheduledFuture<?> timer;
    }

    TurnCardRules(GameServer server, String botName, int seatCount, Function<Boolean, S> newSeat) {
        this.server = server;
        this.botName = botName;
        this.seatCount = seatCount;
        this.newSeat = newSeat;
    }

    @Override
    public int seats() {
        return seatCount;
    }

    /** A player left the round, which has fewer than two players left. */
    abstract void tooFew(Table table, List<Table.Player> left) throws Exception;

    /** The player in turn left the round from oldSeat, which two or more still play. */
    abstract void turnLeft(Table table, int oldSeat) throws Exception;

    // ---- seats ----

    @Override
    public void seatChanged(Table table, Table.Player player, int oldSeat) throws Exception {
        S s = seat(player);
        if (player.isSeated()) return;
        Round round = (Round) table.round;
        if (round != null && s.inRound) {
            s.inRound = false;
            List<Table.Player> left = inRound(table);
            if (left.size() < 2) {
                tooFew(table, left);
            } else if (round.turn == player) {
                turnLeft(table, oldSeat);
            }
        }
        player.data = null;
        if (GameRules.botsLeave(table, p -> seat(p).bot)) {
            cancel(round);
            reset(table);
        }
        GameRules.personOwns(table, p -> seat(p).bot);
    }

    /** Refused unless the owner starts and every other player is ready; an owner alone gets company. */
    void checkStart(Table table, Table.Player player, Connection link) throws Exception {
        if (player != table.owner) throw new Request.Refused(1, link.text("Chỉ chủ bàn được bắt đầu", "Only the owner starts"));
        while (table.seated().size() < MIN_PLAYERS && table.freeSeat() >= 0) seatBot(table);
        for (Table.Player p : table.seated()) {
            if (p != table.owner && !seat(p).ready) {
                throw new Request.Refused(1, link.text("Chờ mọi người sẵn sàng", "Waiting for everyone to be ready"));
            }
        }
        if (table.seated().size() < MIN_PLAYERS) throw new Request.Refused(1, link.text("Chưa đủ người chơi", "Too few players"));
    }

    /** Ends the round, if any: the seats are between rounds. */
    void reset(Table table) {
        Round round = (Round) table.round;
        if (round != null) cancel(round);
        table.round = null;
        table.playing = false;
        for (Table.Player p : table.seated()) {
            S s = seat(p);
            s.inRound = false;
            s.ready = s.bot;
        }
    }

    // ---- helpers ----

    /** Seats one of the server's own players at the first free seat. */
    void seatBot(Table table) throws Exception {
        Accounts.Account account = GameRules.botAccount(server, () -> botName + (++botCount), 1000000);
        GameRules.seatBot(table, account, newSeat.apply(true), account.chips);
    }

    /** Counts a change and gives every member but one its own snapshot. */
    void pushOthers(Table table, Table.Player except) throws Exception {
        table.version++;
        for (Table.Player other : new ArrayList<>(table.members)) {
            if (other != except) {
                table.push(other, Commands.EVENT_GAME_UPDATE, 0, new JSONObject().put("ok", snapshot(table, other)));
            }
        }
    }

    /** The rows syncSeats reads: [id, chips, bank, ready, seat, name, items]. */
    JSONArray seatRows(Table table) {
        JSONArray rows = new JSONArray();
        for (Table.Player p : table.seated()) {
            S s = seat(p);
            rows.put(new JSONArray().put(p.name()).put(p.stake).put(false)
                .put((table.playing ? s.inRound : s.ready) ? 1 : 0).put(p.seat).put(p.name()).put("{}"));
        }
        return rows;
    }

    List<Table.Player> inRound(Table table) {
        List<Table.Player> list = new ArrayList<>();
        for (Table.Player p : table.seated()) {
            if (seat(p).inRound) list.add(p);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    S seat(Table.Player player) {
        if (!(player.data instanceof Seat)) player.data = newSeat.apply(false);
        return (S) player.data;
    }

    static JSONArray find(List<JSONArray> hand, JSONArray card) {
        for (JSONArray held : hand) {
            if (XamHand.same(held, card)) return held;
        }
        return null;
    }

    static JSONArray cards(List<JSONArray> cards) {
        JSONArray array = new JSONArray();
        for (JSONArray card : cards) array.put(new JSONArray().put(card.optInt(0)).put(card.optInt(1)));
        return array;
    }

    static void cancel(Round round) {
        if (round != null && round.timer != null) {
            round.timer.cancel(false);
            round.timer = null;
        }
    }
}
