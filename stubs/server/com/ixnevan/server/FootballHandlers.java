package com.ixnevan.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in game server for local runs and tests: the football betting service, the path request
 * /services/bongda/services.php (PATH_REQUEST 88) {act, ...}, answered as {"code":0, "data":
 * {"content": ...}}. It keeps a small list of its own matches (yesterday's finished, today's and
 * the upcoming ones open), their bet kinds and odds, and every bet taken against the players' chips.
 * A result ({@link #settle}) pays the bets on the match.
 * <ul>
 * <li>act "home" -> {HQUA, HNAY, SAPTOI}: [{id_giaidau, name, matches:[{matchid, time, home, away}]}].</li>
 * <li>act "get_cua" {id_giaidau, matchid} -> {CUOCCHAP?, TAIXIU?, CUOC_CHAUAU?, CUOC_TYSO?}, each
 * {id_cuoc, name, min, slots:[{id_cua, name, odds, handicap?, side?}]}; "1 ăn odds".</li>
 * <li>act "bet" {id_giaidau, matchid, id_cuoc, id_cua, money} -> {error 0, msg, cash} or {error 1, msg}.</li>
 * <li>act "history" -> {me, other, top (null when nobody has won)}: the bets
 * {username, time, match, kind, cua, money, odds, status (0 waiting, 1 won, 2 lost, 3 refunded), win},
 * top rows {username, win}.</li>
 * </ul>
 */
public final class FootballHandlers {
    static final String PATH = "/services/bongda/services.php";

    /** Tours: id, Vietnamese and English name. */
    static final String[][] TOURS = {
        {"WC2014", "World Cup 2014", "World Cup 2014"}, {"VLEAGUE", "V-League", "V-League"},
    };
    /**
     * Matches: id, tour, day (-1 yesterday, 0 today, 1 upcoming), kick-off, home, away, handicap the
     * home side gives, over/under line, correct score offered (1/0), and yesterday's final score.
     */
    static final String[][] MATCHES = {
        {"101", "WC2014", "-1", "23:00", "Brazil", "Croatia", "1.5", "2.5", "1", "3-1"},
        {"102", "WC2014", "0", "20:00", "Mexico", "Cameroon", "0.5", "2.5", "1", ""},
        {"103", "WC2014", "0", "23:00", "Spain", "Netherlands", "0.5", "2.5", "1", ""},
        {"104", "VLEAGUE", "0", "17:00", "Hà Nội T&T", "SHB Đà Nẵng", "0", "2.5", "0", ""},
        {"105", "WC2014", "1", "02:00", "Chile", "Australia", "1", "3", "1", ""},
    };
    /** Correct scores offered and their odds. */
    static final String[][] SCORES = {
        {"1-0", "5"}, {"2-0", "7"}, {"2-1", "8"}, {"0-0", "7"}, {"1-1", "5"}, {"0-1", "6"}, {"0-2", "9"}, {"1-2", "9"},
    };
    static final long MIN_BET = 1000;
    static final long MIN_SCORE_BET = 5000;

    /** One bet taken. */
    static final class Bet {
        final String user;
        final String[] match;
        final String kind;
        final String slot;
        final String slotName;
        final String odds;
        final long money;
        int status;
        long win;

        Bet(String user, String[] match, String kind, String slot, String slotName, String odds, long money) {
            this.user = user;
            this.match = match;
            this.kind = kind;
            this.slot = slot;
            this.slotName = slotName;
            this.odds = odds;
            this.money = money;
        }
    }

    private final GameServer server;
    private final Map<String, String> results = new LinkedHashMap<>();
    private final List<Bet> bets = new ArrayList<>();

    FootballHandlers(GameServer server) {
        this.server = server;
        for (String[] match : MATCHES) {
            if (match[9].length() > 0) results.put(match[0], match[9]);
        }
        server.paths.on(PATH, this::handle);
    }

    private JSONObject handle(Request request) throws Exception {
        JSONObject query = PathRequests.query(request);
        String act = query.optString("act");
        Object content;
        if (act.equals("home")) {
            content = home(request);
        } else if (act.equals("get_cua")) {
            content = kinds(request, find(request, query));
        } else if (act.equals("bet")) {
            content = bet(request, query);
        } else if (act.equals("history")) {
            content = history(request);
        } else {
            throw new Request.Refused(1, request.connection.text("Yêu cầu không hợp lệ", "Bad request"));
        }
        return new JSONObject().put("code", 0).put("msg", "").put("data", new JSONObject().put("content", content));
    }

    private JSONObject home(Request request) throws Exception {
        JSONObject content = new JSONObject();
        String[] days = {"HQUA", "HNAY", "SAPTOI"};
        for (int day = -1; day <= 1; day++) {
            JSONArray tours = new JSONArray();
            for (String[] tour : TOURS) {
                JSONArray matches = new JSONArray();
                for (String[] match : MATCHES) {
                    if (match[1].equals(tour[0]) && Integer.parseInt(match[2]) == day) {
                        matches.put(new JSONObject().put("matchid", match[0]).put("time", time(match))
                                                    .put("home", match[4]).put("away", match[5]));
                    }
                }
                if (matches.length() > 0) {
                    tours.put(new JSONObject().put("id_giaidau", tour[0])
                                              .put("name", request.connection.text(tour[1], tour[2])).put("matches", matches));
                }
            }
            content.put(days[day + 1], tours);
        }
        return content;
    }

    /** The match of {id_giaidau, matchid}; refused when there is none. */
    private String[] find(Request request, JSONObject query) throws Request.Refused {
        for (String[] match : MATCHES) {
            if (match[0].equals(query.optString("matchid")) && match[1].equals(query.optString("id_giaidau"))) {
                return match;
            }
        }
        throw new Request.Refused(1, request.connection.text("Không tìm thấy trận đấu", "No such match"));
    }

    /** The bet kinds of a match; a finished match offers none. */
    private JSONObject kinds(Request request, String[] match) throws Exception {
        Connection link = request.connection;
        JSONObject content = new JSONObject();
        if (results.containsKey(match[0])) return content;
        String line = "0:" + match[6];
        content.put("CUOCCHAP", kind("CUOCCHAP", link.text("Cược chấp", "Handicap"), MIN_BET,
            slot("home", match[4], "0.95", line, "b"), slot("away", match[5], "0.90", line, "a")));
        content.put("TAIXIU", kind("TAIXIU", link.text("Tài xỉu", "Over/Under"), MIN_BET,
            slot("tai", link.text("Tài", "Over"), "0.90", match[7], null),
            slot("xiu", link.text("Xỉu", "Under"), "0.95", match[7], null)));
        content.put("CUOC_CHAUAU", kind("CUOC_CHAUAU", link.text("Cược châu Âu", "1X2"), MIN_BET,
            slot("1", match[4], "1.2", null, null), slot("X", link.text("Hòa", "Draw"), "2.2", null, null),
            slot("2", match[5], "2.5", null, null)));
        if (match[8].equals("1")) {
            JSONObject[] slots = new JSONObject[SCORES.length];
            for (int i = 0; i < SCORES.length; i++) slots[i] = slot(SCORES[i][0], SCORES[i][0], SCORES[i][1], null, null);
            content.put("CUOC_TYSO", kind("CUOC_TYSO", link.text("Cược tỷ số", "Correct score"), MIN_SCORE_BET, slots));
        }
        return content;
    }

    private JSONObject bet(Request request, JSONObject query) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        String[] match = find(request, query);
        if (results.containsKey(match[0])) {
            return failure(link.text("Trận đấu đã kết thúc", "The match is over"));
        }
        JSONObject kind = kinds(request, match).optJSONObject(query.optString("id_cuoc"));
        if (kind == null) return failure(link.text("Cửa cược không hợp lệ", "No such bet"));
        JSONObject slot = null;
        JSONArray slots = kind.getJSONArray("slots");
        for (int i = 0; i < slots.length(); i++) {
            if (slots.getJSONObject(i).getString("id_cua").equals(query.optString("id_cua"))) slot = slots.getJSONObject(i);
        }
        if (slot == null) return failure(link.text("Cửa cược không hợp lệ", "No such bet"));
        long money = query.optLong("money");
        if (money < kind.getLong("min")) {
            return failure(link.text("Số xu cược tối thiểu là " + ShopHandlers.formatMoney(kind.getLong("min")),
                                     "The minimum bet is " + ShopHandlers.formatMoney(kind.getLong("min"))));
        }
        long cash;
        synchronized (account) {
            if (money > account.chips) return failure(link.text("Bạn không đủ xu", "Not enough chips"));
            account.chips -= money;
            cash = account.chips;
        }
        synchronized (bets) {
            bets.add(new Bet(account.name, match, kind.getString("name"), slot.getString("id_cua"), slot.getString("name"),
                             slot.getString("odds"), money));
        }
        return new JSONObject().put("error", 0).put("cash", cash).put("msg", link.text(
            "Đặt cược thành công. Số dư: " + ShopHandlers.formatMoney(cash) + " xu",
            "Bet placed. Balance: " + ShopHandlers.formatMoney(cash) + " chips"));
    }

    private JSONObject history(Request request) throws Exception {
        Accounts.Account account = request.account();
        JSONArray me = new JSONArray();
        JSONArray other = new JSONArray();
        Map<String, Long> won = new LinkedHashMap<>();
        synchronized (bets) {
            for (int i = bets.size() - 1; i >= 0; i--) {
                Bet bet = bets.get(i);
                JSONObject row = new JSONObject().put("username", bet.user).put("time", time(bet.match))
                    .put("match", bet.match[4] + " - " + bet.match[5]).put("kind", bet.kind).put("cua", bet.slotName)
                    .put("money", bet.money).put("odds", bet.odds).put("status", bet.status).put("win", bet.win);
                if (bet.user.equals(account.name)) me.put(row);
                else if (other.length() < 20) other.put(row);
                if (bet.status == 1) won.merge(bet.user, bet.win, Long::sum);
            }
        }
        JSONArray top = new JSONArray();
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(won.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        for (Map.Entry<String, Long> entry : ranked.subList(0, Math.min(10, ranked.size()))) {
            top.put(new JSONObject().put("username", entry.getKey()).put("win", entry.getValue()));
        }
        return new JSONObject().put("me", me).put("other", other).put("top", top.length() == 0 ? JSONObject.NULL : top);
    }

    /**
     * The final score of a match ("home-away"): its bets are paid (stake plus stake x odds), refunded
     * on a level handicap or line, or lost.
     */
    public void settle(String matchId, int homeGoals, int awayGoals) {
        results.put(matchId, homeGoals + "-" + awayGoals);
        synchronized (bets) {
            for (Bet bet : bets) {
                if (!bet.match[0].equals(matchId) || bet.status != 0) continue;
                int outcome = outcome(bet, homeGoals, awayGoals);
                Accounts.Account account = server.accounts.find(bet.user);
                long paid = 0;
                if (outcome > 0) {
                    bet.status = 1;
                    bet.win = (long) (bet.money * Double.parseDouble(bet.odds));
                    paid = bet.money + bet.win;
                } else if (outcome == 0) {
                    bet.status = 3;
                    paid = bet.money;
                } else {
                    bet.status = 2;
                }
                if (account != null && paid > 0) {
                    synchronized (account) {
                        account.chips += paid;
                    }
                }
            }
        }
    }

    /** 1 the bet wins, 0 it is refunded, -1 it loses. */
    static int outcome(Bet bet, int home, int away) {
        double handicap = Double.parseDouble(bet.match[6]);
        double line = Double.parseDouble(bet.match[7]);
        switch (bet.slot) {
            case "home": return (int) Math.signum(home - away - handicap);
            case "away": return (int) Math.signum(away + handicap - home);
            case "tai": return (int) Math.signum(home + away - line);
            case "xiu": return (int) Math.signum(line - home - away);
            case "1": return home > away ? 1 : -1;
            case "X": return home == away ? 1 : -1;
            case "2": return home < away ? 1 : -1;
            default: return bet.slot.equals(home + "-" + away) ? 1 : -1;
        }
    }

    /** "dd/MM HH:mm" of the match's day (relative to today) and kick-off. */
    private static String time(String[] match) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(match[2]));
        return new SimpleDateFormat("dd/MM", Locale.ROOT).format(day.getTime()) + " " + match[3];
    }

    private static JSONObject kind(String id, String name, long min, JSONObject... slots) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject slot : slots) list.put(slot);
        return new JSONObject().put("id_cuoc", id).put("name", name).put("min", min).put("slots", list);
    }

    private static JSONObject slot(String id, String name, String odds, String handicap, String side) throws Exception {
        JSONObject slot = new JSONObject().put("id_cua", id).put("name", name).put("odds", odds);
        if (handicap != null) slot.put("handicap", handicap);
        if (side != null) slot.put("side", side);
        return slot;
    }

    private static JSONObject failure(String message) throws Exception {
        return new JSONObject().put("error", 1).put("msg", message);
    }
}
