package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in game server for local runs and tests: the game lists sent at login and the rules of
 * each game. Entries are [code, name] with the codes HomeActivity, ListGameView and
 * GameDataFactory use; a game's rules are [ruleId, title] rows, the first rule's id naming the game
 * the lobby opens.
 */
public final class GameCatalog {
    /** Home screen tiles (HomeActivity reads index 0 as the id, index 1 as the text). */
    private static final String[][] HOME = {
        {"SONGBAI", "Sòng bài"}, {"BETTING", "Cá cược"}, {"LOTTERY", "Xổ số"}, {"LEADERBOARD", "Bảng xếp hạng"},
    };
    /** The card games under SONGBAI. */
    private static final String[][] CARDS = {
        {"TIENLEN_NAM", "Tiến lên miền Nam"}, {"TIENLEN_BAC", "Tiến lên miền Bắc"}, {"PHOM", "Phỏm"},
        {"XAM", "Sâm"}, {"LIENG", "Liêng"}, {"MAUBINH", "Mậu binh"}, {"BAICAO", "Bài cào"},
        {"CHUONG", "Chương"}, {"XITO", "Xì tố"}, {"BACAY", "Ba cây"}, {"BACAYGA", "Ba cây gà"},
        {"LIENGMAU", "Liêng màu tay"},
    };
    /** The betting games under BETTING. */
    private static final String[][] BETTING = {
        {"BAUCUA", "Bầu cua"}, {"XOCDIA", "Xóc đĩa"}, {"LONGHO", "Long hổ"}, {"BACCARAT", "Baccarat"},
    };

    private final Map<String, String[][]> rules = new LinkedHashMap<>();

    public GameCatalog() {
        for (String[] game : CARDS) rules.put(game[0], new String[][]{game});
        for (String[] game : BETTING) rules.put(game[0], new String[][]{game});
        rules.put("TIENLEN_NAM", new String[][]{{"TIENLEN_NAM", "Thường"}, {"TLMN_DEMLA", "Đếm lá"}});
        rules.put("TIENLEN_BAC", new String[][]{{"TIENLEN_BAC", "Thường"}, {"TLMB_DEMLA", "Đếm lá"}});
    }

    /** The login reply's ok[5]: [[home list], [card games], [betting games]]. */
    public JSONArray loginLists() {
        return new JSONArray().put(rows(HOME)).put(rows(CARDS)).put(rows(BETTING));
    }

    /** The rule rows of a game, null for an unknown code. */
    public JSONArray rulesOf(String code) {
        String[][] list = rules.get(code);
        return list == null ? null : rows(list);
    }

    void register(GameServer server) {
        // GAME_RULES [gameCode] -> {"ok":[[[ruleId, title], ...]]}
        server.onAny(Commands.GAME_RULES, request -> {
            String code = request.arg(0);
            JSONArray list = rulesOf(code);
            if (list == null) {
                throw new Request.Refused(1, request.connection.text("Không có game " + code, "No game " + code));
            }
            return Request.ok(new JSONArray().put(list));
        });
    }

    private static JSONArray rows(String[][] table) {
        JSONArray array = new JSONArray();
        for (String[] row : table) {
            JSONArray entry = new JSONArray();
            for (String cell : row) entry.put(cell);
            array.put(entry);
        }
        return array;
    }
}
