package com.ixnevan.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in game server for local runs and tests: what the home screen's game folder and the
 * lobby read beside the login's game lists and the {@link Tables}' table lists.
 * <ul>
 * <li>Every game of the catalog has tables from the start: until a game registers its own rules
 * (which replace these), its tables are listed, counted and picked by play now as any other,
 * and a seat at one is refused.</li>
 * <li>PATH_REQUEST .../services/event/services.php -> {"code":0, "data":{"content":[entries]}}:
 * the EVENT folder, entries as ListGameView reads them, [code, {"vn","en"}, "", {local, store}
 * (an app of its own), description (a web page), iconUrl] or [code, {"vn","en"}] (a game).</li>
 * </ul>
 */
public final class Lobby {
    /** Seats at a table of each game until the game's own rules say. */
    private static final String[][] SEATS = {
        {"TIENLEN_NAM", "4"}, {"TIENLEN_BAC", "4"}, {"TLMN_DEMLA", "4"}, {"TLMB_DEMLA", "4"}, {"PHOM", "4"},
        {"MAUBINH", "4"}, {"XAM", "5"}, {"XITO", "5"}, {"LIENG", "9"}, {"BAICAO", "9"}, {"CHUONG", "9"},
        {"BACAY", "9"}, {"BACAYGA", "9"}, {"LIENGMAU", "9"}, {"BAUCUA", "9"}, {"XOCDIA", "9"},
        {"LONGHO", "9"}, {"BACCARAT", "9"},
    };

    Lobby(GameServer server) {
        for (String[] game : SEATS) server.tables.register(game[0], new NotYet(Integer.parseInt(game[1])));
        server.paths.on("/services/event/services.php", this::events);
    }

    /** The EVENT folder: a web page, an app of its own and a game of the lobby. */
    private JSONObject events(Request request) throws Exception {
        JSONArray content = new JSONArray()
            .put(new JSONArray().put("OUT_PROM_GAME").put(names("Vòng quay may mắn", "Lucky wheel")).put("")
                .put("").put("http://events.example/services/event/wheel.php").put(""))
            .put(new JSONArray().put("OUT_ROULETTE").put(names("Cò quay", "Roulette")).put("")
                .put(new JSONObject().put("local", "com.example.roulette")
                    .put("store", "market://details?id=com.example.roulette")).put("").put(""))
            .put(new JSONArray().put("TIENLEN_NAM").put(names("Tiến lên miền Nam", "Southern Tien Len")));
        return new JSONObject().put("code", 0).put("msg", "").put("data", new JSONObject().put("content", content));
    }

    private static String names(String vi, String en) throws JSONException {
        return new JSONObject().put("vn", vi).put("en", en).toString();
    }

    /** The rules of a game that is not in yet: its tables only. */
    private static final class NotYet implements GameRules {
        private final int seats;

        NotYet(int seats) {
            this.seats = seats;
        }

        @Override
        public int seats() {
            return seats;
        }

        @Override
        public JSONArray snapshot(Table table, Table.Player viewer) throws Exception {
            throw new Request.Refused(1, "Trò chơi này chưa mở");
        }

        /** A seat just taken is given back, and the player told. */
        @Override
        public void seatChanged(Table table, Table.Player player, int oldSeat) throws Exception {
            if (oldSeat >= 0) return;
            table.seats[player.seat] = null;
            player.seat = -1;
            player.stake = 0;
            player.account.game = null;
            player.account.table = null;
            if (table.owner == player) table.owner = null;
            table.members.remove(player);
            throw new Request.Refused(1, "Trò chơi này chưa mở");
        }
    }
}
