package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Stand-in game server for local runs and tests: the tables of every game, kept in memory. Each
 * game registers its {@link GameRules} for its codes ({@link #register}); the first request for a
 * game then makes one table per bet level. Tables answers what every table does the same way:
 * <ul>
 * <li>TABLE_COMMAND 0 open [gameCode, tableId, position, joinType]: sits the player (at the given
 * seat, else the first free one; an empty tableId picks a table with a free seat); "ok" is the
 * snapshot. 1 join [tableId]: watches (or returns to a seat kept after a dropped link). 2 leave
 * [tableId]: "ok" []. 3 stand up []: "ok" is the snapshot. 4 lock [tableId, lock]: the owner's
 * right; the members get the status push TABLE_COMMAND 4 [open, tableId].</li>
 * <li>The other members get EVENT_GAME_UPDATE {"ok": snapshot} on each change of seats.</li>
 * <li>MESSAGE 1 chat [text]: the other members get MESSAGE 1 [sender, text]; "ok" [].</li>
 * <li>Gifts bought in the shop for players at the table: {@link #pushGift}.</li>
 * <li>LOBBY_INFO 0 [gameCode, blind], ROOM_LIST 0 [gameCode] and 1 [gameCode, username]: the
 * lobby's table lists and play now, as ApiClient documents them.</li>
 * </ul>
 * Game requests reach the rules of the sender's table through {@link #route}.
 */
public final class Tables {
    /** The bet levels of the tables made for each game. */
    static final long[] BETS = {100, 500, 1000, 5000};
    /** The games whose room list rows count seats (the others count players against capacity). */
    static final Set<String> SEAT_ROWS = new HashSet<>(Arrays.asList(
        "TIENLEN_NAM", "TIENLEN_BAC", "TLMN_DEMLA", "TLMB_DEMLA", "BIG2", "PHOM", "XAM", "MAUBINH",
        "XOCDIA", "MAUBINH3", "SICBO", "BAUCUA"));

    final GameServer server;
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GameServer-tables");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, GameRules> rules = new LinkedHashMap<>();
    private final Map<String, Table> byId = new LinkedHashMap<>();
    private int nextId = 101;

    Tables(GameServer server) {
        this.server = server;
        register();
    }

    /** Makes the rules serve a game code; tables of it are made on the first request for it. */
    public synchronized void register(String gameCode, GameRules gameRules) {
        rules.put(gameCode, gameRules);
    }

    /**
     * Sends the requests of this command and type from a member of a table to the move of that
     * table's rules (refused for a player at no table).
     */
    public void route(byte[] command, int type) {
        server.on(command, type, this::move);
    }

    /** As {@link #route(byte[], int)}, for every type of the command. */
    public void route(byte[] command) {
        server.onAny(command, this::move);
    }

    /** The tables of a game in the order they were made (made now if there are none yet). */
    public synchronized List<Table> of(String gameCode) throws Request.Refused {
        List<Table> list = new ArrayList<>();
        for (Table table : byId.values()) {
            if (table.game.equals(gameCode)) list.add(table);
        }
        if (list.isEmpty()) {
            GameRules gameRules = rules.get(gameCode);
            if (gameRules == null) throw new Request.Refused(1, "No game " + gameCode);
            for (long bet : BETS) list.add(create(gameCode, gameRules, bet));
        }
        return list;
    }

    /** A new empty table of the game at this bet level. */
    public synchronized Table create(String gameCode, GameRules gameRules, long bet) {
        Table table = new Table(this, String.valueOf(nextId++), gameCode, gameRules, bet);
        byId.put(table.id, table);
        return table;
    }

    public synchronized Table find(String tableId) {
        return byId.get(tableId);
    }

    /** The table the requesting account is a member of; refused when none. */
    private Table joinedTable(Request request, Accounts.Account account) throws Request.Refused {
        Table table = tableOf(account);
        if (table == null) {
            throw new Request.Refused(1, request.connection.text("Bạn không ở bàn nào", "You are at no table"));
        }
        return table;
    }

    /** The table this account is a member of, null when none. */
    public Table tableOf(Accounts.Account account) {
        List<Table> all;
        synchronized (this) {
            all = new ArrayList<>(byId.values());
        }
        for (Table table : all) {
            synchronized (table) {
                if (table.player(account) != null) return table;
            }
        }
        return null;
    }

    private void register() {
        server.on(Commands.TABLE_COMMAND, 0, this::open);
        server.on(Commands.TABLE_COMMAND, 1, this::join);
        server.on(Commands.TABLE_COMMAND, 2, this::leave);
        server.on(Commands.TABLE_COMMAND, 3, this::standUp);
        server.on(Commands.TABLE_COMMAND, 4, this::lock);
        server.on(Commands.MESSAGE, 1, this::chat);
        server.on(Commands.LOBBY_INFO, 0, this::lobbyInfo);
        server.on(Commands.ROOM_LIST, 0, this::roomList);
        server.on(Commands.ROOM_LIST, 1, this::playNow);
    }

    // ---- TABLE_COMMAND ----

    /** [gameCode, tableId, position, joinType] -> {"ok": snapshot}, the player seated. */
    private JSONObject open(Request request) throws Exception {
        Accounts.Account account = request.account();
        JSONArray args = request.args();
        String gameCode = args.optString(0, "");
        String tableId = args.optString(1, "");
        int position = args.optInt(2, -1);
        Connection link = request.connection;
        if (!rules.containsKey(gameCode)) {
            throw new Request.Refused(1, link.text("Không có game " + gameCode, "No game " + gameCode));
        }
        Table table = tableId.length() == 0 ? pick(gameCode, account) : find(tableId);
        if (table == null) throw new Request.Refused(1, link.text("Bàn không còn", "The table is gone"));
        moveFrom(account, table);
        synchronized (table) {
            Table.Player player = table.player(account);
            if (player == null) {
                if (table.locked) throw new Request.Refused(1, link.text("Bàn đã khóa", "The table is locked"));
                player = new Table.Player(account);
            }
            if (player.isSeated()) return Request.ok(table.rules.snapshot(table, player));
            int seat = position >= 0 && position < table.seats.length ? position : table.freeSeat();
            if (seat < 0) throw new Request.Refused(1, link.text("Bàn đã đủ người", "The table is full"));
            if (table.seats[seat] != null) {
                throw new Request.Refused(1, link.text("Ghế đã có người ngồi", "The seat is taken"));
            }
            if (account.chips < table.bet) {
                throw new Request.Refused(1, link.text("Bạn không đủ tiền để chơi bàn này",
                                                       "You have too few chips for this table"));
            }
            if (!table.members.contains(player)) table.members.add(player);
            sit(table, player, seat);
            return Request.ok(snapshotAfterChange(table, player));
        }
    }

    /** [tableId] -> {"ok": snapshot}, the player watching (or in the seat kept). */
    private JSONObject join(Request request) throws Exception {
        Accounts.Account account = request.account();
        Table table = find(request.arg(0));
        if (table == null) {
            throw new Request.Refused(1, request.connection.text("Bàn không còn", "The table is gone"));
        }
        moveFrom(account, table);
        synchronized (table) {
            Table.Player player = table.player(account);
            if (player == null) {
                player = new Table.Player(account);
                table.members.add(player);
            }
            return Request.ok(table.rules.snapshot(table, player));
        }
    }

    /** [tableId] -> {"ok": []}; the player's seat is freed and the others told. */
    private JSONObject leave(Request request) throws Exception {
        Accounts.Account account = request.account();
        Table table = tableOf(account);
        if (table != null) remove(table, account);
        return Request.ok(new JSONArray());
    }

    /** [] -> {"ok": snapshot}, the player watching on. */
    private JSONObject standUp(Request request) throws Exception {
        Accounts.Account account = request.account();
        Table table = joinedTable(request, account);
        synchronized (table) {
            Table.Player player = table.player(account);
            if (player.isSeated()) {
                int oldSeat = player.seat;
                free(table, player);
                table.rules.seatChanged(table, player, oldSeat);
                return Request.ok(snapshotAfterChange(table, player));
            }
            return Request.ok(table.rules.snapshot(table, player));
        }
    }

    /** [tableId, lock] -> {"ok": []}; the members get TABLE_COMMAND 4 [open, tableId]. */
    private JSONObject lock(Request request) throws Exception {
        Accounts.Account account = request.account();
        Table table = find(request.arg(0));
        if (table == null) {
            throw new Request.Refused(1, request.connection.text("Bàn không còn", "The table is gone"));
        }
        synchronized (table) {
            if (table.owner == null || table.owner.account != account) {
                throw new Request.Refused(1, request.connection.text("Chỉ chủ bàn được khóa bàn",
                                                                     "Only the table's owner may lock it"));
            }
            table.locked = request.args().optBoolean(1);
            table.pushAll(Commands.TABLE_COMMAND, 4, new JSONArray().put(table.locked ? 0 : 1).put(table.id));
        }
        return Request.ok(new JSONArray());
    }

    // ---- chat and moves ----

    /** [text] -> {"ok": []}; the other members get MESSAGE 1 [sender, text]. */
    private JSONObject chat(Request request) throws Exception {
        Accounts.Account account = request.account();
        String text = request.arg(0);
        Table table = joinedTable(request, account);
        synchronized (table) {
            table.pushOthers(table.player(account), Commands.MESSAGE, 1, new JSONArray().put(account.name).put(text));
        }
        return Request.ok(new JSONArray());
    }

    private JSONObject move(Request request) throws Exception {
        Accounts.Account account = request.account();
        Table table = joinedTable(request, account);
        synchronized (table) {
            // answered before the table lock is let go, so that the steps the move schedules (which
            // wait for the lock) push after the reply, as the client expects
            JSONObject reply = table.rules.move(table, table.player(account), request);
            if (reply != null) {
                server.log("reply " + reply);
                request.connection.reply(request, reply.toString());
            }
            return null;
        }
    }

    /**
     * A gift bought in the shop (PURCHASE 1) for players at the buyer's table: the members of that
     * table get the gift push EVENT {to: [username, ...], from: {userid}, item_id, url, url_large},
     * which GameActivity shows over the seats. Nothing is pushed when the buyer is at no table.
     */
    public void pushGift(Accounts.Account from, JSONArray to, int itemId, String url, String urlLarge) throws Exception {
        Table table = tableOf(from);
        if (table == null) return;
        JSONObject push = new JSONObject().put("to", to).put("from", new JSONObject().put("userid", from.name))
            .put("item_id", itemId).put("url", url).put("url_large", urlLarge);
        synchronized (table) {
            table.pushAll(Commands.EVENT, 0, push);
        }
    }

    // ---- lobby ----

    /**
     * [gameCode, blind] -> {"ok": [gameCode, blind, [seated, capacity], tableId]} (a table with a
     * free seat), after the SERVER_MESSAGE 1 push of the table rows {gameid, is_first_send,
     * "<blind>": [[tableId, label, [seated, capacity], locked], ...]}.
     */
    private JSONObject lobbyInfo(Request request) throws Exception {
        Accounts.Account account = request.account();
        String gameCode = request.arg(0);
        String blind = request.arg(1);
        JSONObject push = new JSONObject().put("gameid", gameCode).put("is_first_send", true);
        for (Table table : of(gameCode)) {
            if (blind.length() > 0 && !blind.equals(String.valueOf(table.bet))) continue;
            synchronized (table) {
                String key = String.valueOf(table.bet);
                if (!push.has(key)) push.put(key, new JSONArray());
                push.getJSONArray(key).put(new JSONArray().put(table.id).put(table.id)
                    .put(occupancy(table)).put(table.locked));
            }
        }
        request.connection.push(Commands.SERVER_MESSAGE, 1, push);
        return Request.ok(pickRow(gameCode, blind, account));
    }

    /**
     * [gameCode] -> {"ok": rows}: [tableId, seated, capacity, bet, started, locked, minChips] for
     * the card games with fixed seats and XOCDIA, MAUBINH3, SICBO, BAUCUA; [tableId, bet,
     * minChips, [seated, capacity]] for the others (ApiClient.requestRoomUpdate).
     */
    private JSONObject roomList(Request request) throws Exception {
        String gameCode = request.arg(0);
        boolean seatRows = SEAT_ROWS.contains(gameCode);
        JSONArray rows = new JSONArray();
        for (Table table : of(gameCode)) {
            synchronized (table) {
                rows.put(seatRows
                    ? new JSONArray().put(table.id).put(table.seated().size()).put(table.seats.length)
                        .put(table.bet).put(table.playing).put(table.locked).put(table.bet)
                    : new JSONArray().put(table.id).put(table.bet).put(table.bet).put(occupancy(table)));
            }
        }
        return Request.ok(rows);
    }

    /** [gameCode, username] -> {"ok": [gameCode, blind, [seated, capacity], tableId]}. */
    private JSONObject playNow(Request request) throws Exception {
        return Request.ok(pickRow(request.arg(0), "", request.account()));
    }

    private JSONArray pickRow(String gameCode, String blind, Accounts.Account account) throws Exception {
        Table table = null;
        for (Table candidate : of(gameCode)) {
            if (blind.length() > 0 && !blind.equals(String.valueOf(candidate.bet))) continue;
            synchronized (candidate) {
                if (candidate.player(account) != null
                    || !candidate.locked && candidate.freeSeat() >= 0 && account.chips >= candidate.bet) {
                    table = candidate;
                    break;
                }
            }
        }
        if (table == null) table = pick(gameCode, account);
        synchronized (table) {
            return new JSONArray().put(gameCode).put(String.valueOf(table.bet)).put(occupancy(table)).put(table.id);
        }
    }

    // ---- inside ----

    /**
     * An open table of the game with a free seat at the highest bet the player can pay; a new
     * table when every one is full.
     */
    private Table pick(String gameCode, Accounts.Account account) throws Request.Refused {
        Table best = null;
        for (Table table : of(gameCode)) {
            synchronized (table) {
                if (table.player(account) != null) return table;
                if (!table.locked && table.freeSeat() >= 0 && table.bet <= account.chips) best = table;
            }
        }
        if (best == null) {
            GameRules gameRules = rules.get(gameCode);
            best = create(gameCode, gameRules, BETS[0]);
        }
        return best;
    }

    /** Takes the player from any other table before they go to this one. */
    private void moveFrom(Accounts.Account account, Table next) throws Exception {
        Table current = tableOf(account);
        if (current != null && current != next) remove(current, account);
    }

    private void sit(Table table, Table.Player player, int seat) throws Exception {
        player.seat = seat;
        player.stake = player.account.chips;
        table.seats[seat] = player;
        if (table.owner == null) table.owner = player;
        player.account.game = table.game;
        player.account.table = table.id;
        table.rules.seatChanged(table, player, -1);
    }

    private void free(Table table, Table.Player player) {
        table.seats[player.seat] = null;
        player.seat = -1;
        player.stake = 0;
        player.account.game = null;
        player.account.table = null;
        if (table.owner == player) {
            List<Table.Player> seated = table.seated();
            table.owner = seated.isEmpty() ? null : seated.get(0);
        }
    }

    private void remove(Table table, Accounts.Account account) throws Exception {
        synchronized (table) {
            Table.Player player = table.player(account);
            if (player == null) return;
            if (player.isSeated()) {
                int oldSeat = player.seat;
                free(table, player);
                table.rules.seatChanged(table, player, oldSeat);
            }
            table.members.remove(player);
            table.pushSnapshots();
        }
    }

    /** Counts the change, tells the other members and gives the player's own snapshot. */
    private JSONArray snapshotAfterChange(Table table, Table.Player player) throws Exception {
        table.version++;
        for (Table.Player other : new ArrayList<>(table.members)) {
            if (other != player) {
                table.push(other, Commands.EVENT_GAME_UPDATE, 0,
                           new JSONObject().put("ok", table.rules.snapshot(table, other)));
            }
        }
        return table.rules.snapshot(table, player);
    }

    private static JSONArray occupancy(Table table) {
        return new JSONArray().put(table.seated().size()).put(table.seats.length);
    }
}
