package com.ixnevan.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Stand-in game server for local runs and tests: one game's rules at a {@link Tables} table. Each
 * game implements it in its own file and registers it for its codes with
 * {@code server.tables.register("TIENLEN_NAM", rules)}; Tables keeps the seats, the players and the
 * chips they bring, answers open/join/leave/stand up/lock/chat, and asks the rules for the rest.
 * Every call is made with the table locked (synchronized on the Table), so the rules may read and
 * change the table freely; timers go through {@link Table#later}.
 */
public interface GameRules {

    /** Seats at one table of this game (4 for Tien Len and Phom, 5 for Xam, 9 for Lieng, ...). */
    int seats();

    /**
     * The table as one member sees it, in the array that GameDataFactory.createTableData(snapshot,
     * true, table.game) reads (the compressed form; games/data classes document the layouts): the
     * open/join/stand-up replies' "ok" and the EVENT_GAME_UPDATE pushes' {"ok": snapshot}. viewer is a member of the table (seated or watching); hide the
     * cards that viewer must not see. Where the game's screen reads a watcher's snapshot in the other
     * form (GameActivity.withOwnSeat), a viewer who watches gets that one, without an own seat.
     */
    JSONArray snapshot(Table table, Table.Player viewer) throws Exception;

    /**
     * After a player took a seat (player.seat &gt;= 0, oldSeat -1), or left one (player.seat -1,
     * oldSeat the seat left; on leaving the table the player is still a member during this call).
     * Start a round when enough are seated, fold a leaver's hand, ... Tables pushes the new
     * snapshots afterwards. Default: nothing.
     */
    default void seatChanged(Table table, Table.Player player, int oldSeat) throws Exception {
    }

    /**
     * A game request from a member of the table, routed here by {@link Tables#route} for the
     * commands the game registered: apply the move, push what the others must see, and return the
     * reply (Request.ok(...)), or null for none. Throw Request.Refused for an error reply.
     * Default: refused.
     */
    default JSONObject move(Table table, Table.Player player, Request request) throws Exception {
        throw new Request.Refused(1, request.connection.text("Không hỗ trợ", "Not supported"));
    }

    /**
     * When only the server's own players (bot) are seated, they leave the table too, which is left
     * without an owner: true then.
     */
    static boolean botsLeave(Table table, Predicate<Table.Player> bot) {
        for (Table.Player p : table.seated()) {
            if (!bot.test(p)) return false;
        }
        for (Table.Player p : table.seated()) {
            table.seats[p.seat] = null;
            p.seat = -1;
            table.members.remove(p);
        }
        table.owner = null;
        return true;
    }

    /** An owner of the server's own (bot) hands the table to the first person seated. */
    static void personOwns(Table table, Predicate<Table.Player> bot) {
        if (table.owner == null || !bot.test(table.owner)) return;
        for (Table.Player p : table.seated()) {
            if (!bot.test(p)) {
                table.owner = p;
                break;
            }
        }
    }

    /** A new account of the server's own players, under the first of names that is free. */
    static Accounts.Account botAccount(GameServer server, Supplier<String> names, long chips) throws Request.Refused {
        Accounts.Account account;
        do {
            String name = names.get();
            account = server.accounts.find(name) == null ? server.accounts.create(name, server.accounts.secret(12), chips) : null;
        } while (account == null);
        return account;
    }

    /** Seats the account as one of the server's own players at the first free seat. */
    static void seatBot(Table table, Accounts.Account account, Object data, long stake) {
        Table.Player bot = new Table.Player(account);
        bot.data = data;
        bot.seat = table.freeSeat();
        bot.stake = stake;
        table.seats[bot.seat] = bot;
        table.members.add(bot);
    }

    /** Seats a player of the server's own, named after the table and the seat, unless the table is full. */
    static void seatTableBot(GameServer server, Table table, Object data) throws Exception {
        int seat = table.freeSeat();
        if (seat < 0) return;
        String name = "Bot" + table.id + "_" + seat;
        Accounts.Account account = server.accounts.find(name);
        if (account == null) account = server.accounts.create(name, server.accounts.secret(12), 1000000);
        seatBot(table, account, data, account.chips);
    }
}
