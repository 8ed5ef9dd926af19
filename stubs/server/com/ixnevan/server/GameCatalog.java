package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in game server for local runs and tests: the game lists sent at login and the rules of
 * each game. Entries are [code, name] with the codes HomeActivity, ListGameView and
 * GameDataFactory use; a card or betting game's name is the {"vn","en"} object LocalizedGame reads.
 * A game's rules are [ruleId, title] rows, the first rule's id naming the game the lobby opens.
 */
public final class GameCatalog {
    /** Home screen tiles (HomeActivity reads index 0 as the id, index 1 as the text). */
    private static final String[][] HOME = {
        {"SONGBAI", "Sòng bài"}, {"BETTING", "Cá cược"}, {"EVENT", "Sự kiện"}, {"LOTTERY", "Xổ số"},
        {"LEADERBOARD", "Bảng xếp hạng"}, {"FORUM", "Diễn đàn"},
    };
    /** The card games under SONGBAI: code, Vietnamese and English name. */
    private static final String[][] CARDS = {
        {"TIENLEN_NAM", "Tiến lên miền Nam", "Southern Tien Len"}, {"TIENLEN_BAC", "Tiến lên miền Bắc", "Northern Tien Len"},
        {"PHOM", "Phỏm", "Phom"}, {"XAM", "Sâm", "Xam"}, {"LIENG", "Liêng", "Lieng"}, {"MAUBINH", "Mậu binh", "Mau Binh"},
        {"BAICAO", "Bài cào", "Bai Cao"}, {"CHUONG", "Chương", "Chuong"}, {"XITO", "Xì tố", "Xi To"},
        {"POKER", "Poker", "Poker"}, {"BACAY", "Ba cây", "Ba Cay"}, {"BACAYGA", "Ba cây gà", "Ba Cay Ga"},
        {"LIENGMAU", "Liêng màu tay", "Lieng Mau Tay"},
    };
    /** The betting games under BETTING: code, Vietnamese and English name. */
    private static final String[][] BETTING = {
        {"BAUCUA", "Bầu cua", "Bau Cua"}, {"XOCDIA", "Xóc đĩa", "Xoc Dia"}, {"LONGHO", "Long hổ", "Dragon Tiger"},
        {"BACCARAT", "Baccarat", "Baccarat"}, {"FOOTBALL", "Bóng đá 2014", "Football 2014"},
    };

    private final Map<String, String[][]> rules = new LinkedHashMap<>();

    public GameCatalog() {
        for (String[] game : CARDS) rules.put(game[0], new String[][]{{game[0], game[1]}});
        for (String[] game : BETTING) rules.put(game[0], new String[][]{{game[0], game[1]}});
        rules.put("TIENLEN_NAM", new String[][]{{"TIENLEN_NAM", "Thường"}, {"TLMN_DEMLA", "Đếm lá"}});
        rules.put("TIENLEN_BAC", new String[][]{{"TIENLEN_BAC", "Thường"}, {"TLMB_DEMLA", "Đếm lá"}});
    }

    /** The login reply's ok[5]: [[home list], [card games], [betting games]]. */
    public JSONArray loginLists() {
        return new JSONArray().put(rows(HOME)).put(localized(CARDS)).put(localized(BETTING));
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

    /** [code, "{\"vn\":name,\"en\":name}"] rows. */
    private static JSONArray localized(String[][] table) {
        JSONArray array = new JSONArray();
        for (String[] row : table) {
            try {
                array.put(new JSONArray().put(row[0]).put(new JSONObject().put("vn", row[1]).put("en", row[2]).toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return array;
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
