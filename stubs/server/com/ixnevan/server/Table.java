package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in game server for local runs and tests: one table of one game, kept in memory by
 * {@link Tables}. Members are the players at the table, seated (seat &gt;= 0) or watching (seat -1);
 * each seated player brings chips (stake) out of the account's balance. The game's
 * {@link GameRules} keep their round in {@link #round} and each player's hand in
 * {@link Player#data}. Everything is done with the table locked (synchronized on it).
 */
public final class Table {

    /** One member of the table. */
    public static final class Player {
        public final Accounts.Account account;
        /** The seat index (0 .. seats-1), -1 while watching. */
        public int seat = -1;
        /** The chips brought to the table; they are part of account.chips. */
        public long stake;
        /** The rules' own state of this player (hand, ready, bet, ...). */
        public Object data;

        Player(Accounts.Account account) {
            this.account = account;
        }

        public String name() {
            return account.name;
        }

        public boolean isSeated() {
            return seat >= 0;
        }
    }

    /** A delayed step of the rules (deal after a countdown, a turn's timeout, ...). */
    public interface Task {
        void run() throws Exception;
    }

    public final String id;
    /** The game code the table was made for (TIENLEN_NAM, PHOM, ...). */
    public final String game;
    public final GameRules rules;
    /** Seat index -> player, null for a free seat. */
    public final Player[] seats;
    /** Seated and watching players, in the order they came. */
    public final List<Player> members = new ArrayList<>();
    /** The bet level of the table. */
    public final long bet;
    /** Locked tables take no newcomers but by invitation; set by the owner (TABLE_COMMAND 4). */
    public boolean locked;
    /** The player with the dealer's rights (lock, kick): the first seated, passed on when they go. */
    public Player owner;
    /** True while a round is played; set by the rules. */
    public boolean playing;
    /** The rules' own state of the current round, null between rounds. */
    public Object round;
    /** Counts the changes of the table; snapshots carry it. */
    public int version;
    /** Shuffles the decks; tests may replace it with a seeded one. */
    public Random random = new Random();

    final Tables tables;

    Table(Tables tables, String id, String game, GameRules rules, long bet) {
        this.tables = tables;
        this.id = id;
        this.game = game;
        this.rules = rules;
        this.bet = bet;
        this.seats = new Player[rules.seats()];
    }

    /** The member who is this account, null when the account is not at the table. */
    public Player player(Accounts.Account account) {
        for (Player player : members) {
            if (player.account == account) return player;
        }
        return null;
    }

    /** The member with this user name (any case), null when there is none. */
    public Player player(String name) {
        for (Player player : members) {
            if (player.account.name.equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    /** The seated players in seat order. */
    public List<Player> seated() {
        List<Player> list = new ArrayList<>();
        for (Player player : seats) {
            if (player != null) list.add(player);
        }
        return list;
    }

    /** The first free seat, -1 when the table is full. */
    public int freeSeat() {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] == null) return i;
        }
        return -1;
    }

    /** The next seated player after this seat, going round the table; null when none is seated. */
    public Player next(int seat) {
        for (int i = 1; i <= seats.length; i++) {
            Player player = seats[((seat + i) % seats.length + seats.length) % seats.length];
            if (player != null) return player;
        }
        return null;
    }

    /**
     * Moves chips into (positive) or out of (negative) a player's stake and balance together, as
     * a win or a loss at the table.
     */
    public void addChips(Player player, long amount) {
        player.stake += amount;
        player.account.chips += amount;
    }

    /** 52 cards [rank, suit] (rank 1..13, suit 0..3, as com.ixnevan.object.Card reads them), shuffled. */
    public List<JSONArray> shuffledDeck() {
        List<JSONArray> deck = new ArrayList<>(52);
        for (int suit = 0; suit < 4; suit++) {
            for (int rank = 1; rank <= 13; rank++) deck.add(new JSONArray().put(rank).put(suit));
        }
        Collections.shuffle(deck, random);
        return deck;
    }

    /** Pushes to one member. */
    public void push(Player player, byte[] command, int type, Object body) {
        tables.server.push(player.account.name, command, type, body);
    }

    /** Pushes to every member but one (null for all). */
    public void pushOthers(Player except, byte[] command, int type, Object body) {
        for (Player player : new ArrayList<>(members)) {
            if (player != except) push(player, command, type, body);
        }
    }

    /** Pushes to every member. */
    public void pushAll(byte[] command, int type, Object body) {
        pushOthers(null, command, type, body);
    }

    /**
     * Counts a change and pushes each member its own snapshot: EVENT_GAME_UPDATE type 0
     * {"ok": snapshot}, which GameActivity hands to onServerEvent.
     */
    public void pushSnapshots() throws Exception {
        version++;
        for (Player player : new ArrayList<>(members)) {
            push(player, Commands.EVENT_GAME_UPDATE, 0, new JSONObject().put("ok", rules.snapshot(this, player)));
        }
    }

    /** Tells a member the account's balance: EVENT 0 [1, 0, name, 0, chips], read by onArrayAck. */
    public void pushBalance(Player player) {
        push(player, Commands.EVENT, 0, new JSONArray().put(1).put(0).put(player.name()).put(0).put(player.account.chips));
    }

    /** Runs a step of the rules after a delay, with the table locked; cancel it with the future. */
    public ScheduledFuture<?> later(long millis, Task task) {
        return tables.timer.schedule(() -> {
            synchronized (Table.this) {
                try {
                    task.run();
                } catch (Exception e) {
                    tables.server.log("table " + id + " task failed: " + e);
                }
            }
        }, millis, TimeUnit.MILLISECONDS);
    }
}
