package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in game server for local runs and tests: friends, invitations, the leaderboard, the
 * profile panel's pages, avatars, feedback, and the announcement and forum pages of the loopback
 * HTTP port. Friends are other accounts the server knows, kept as a mutual list per account; a
 * friend's status is -1 offline (no session), 0 online, 1 playing (seated at a table).
 * <ul>
 * <li>FRIEND_LIST 0 [] -> ok [{username, status, cash, avatar, game, table}...]; 1 [query, filter,
 * limit] -> the same form, filter 0 the players online, 1 the friends, names containing the query;
 * 2 [username] -> ok [message], both players get FRIEND_LIST_UPDATE 0 {"ok": [the other]}.</li>
 * <li>NOTICE 0 [username, seat] -> ok [message]: the player is invited to the sender's table and
 * gets NOTICE 0 [inviter, message, game, table, seat].</li>
 * <li>CONTACTS 1 {myprofile, fprofile: [{name: [...], phone: [...]}]} -> ok [message]: players whose
 * phone is among the contacts become friends. CONTACTS 15 [{id, name}...] -> ok [count]: the
 * Facebook friends who play (accounts fb_id) become friends.</li>
 * <li>UPDATE_AVATAR 3 ["link:///" + url] -> {code, msg, data {avatar}}: a picture uploaded by the
 * player to this server's /upload/ becomes the avatar.</li>
 * <li>FEEDBACK 0 ["topic$$$$text"] -> ok [message]; an empty text is refused.</li>
 * <li>Paths: /apis/leaderboard/listcates -> {code 0, data {content {title, cates [{cid, catename,
 * tags [{title, url}], best_player}]}}}; a tag's url /apis/leaderboard/top?by=... -> {code 0, data
 * {content [friend entries, richest first]}}; /apis/profile/assets and /apis/profile/game {username}
 * -> {code 0, data {content {...}}}, the chips, rank, gifts and achievements of the player.</li>
 * <li>HTTP: /services/announcement/index.php?function=get_cates | get_list_announce (username, start,
 * number, cate_id) | get_detail (id) | ask (POST username, id, title, content) from its own small
 * list; /services/hotline.php the hotline text; /forum/index.php and /autologin.php (user, pass =
 * md5 of the password, time, sec, r) the forum, logged in when the hash checks. The home panel's
 * function=get_top_announce (username) lists the announcements of every category.</li>
 * </ul>
 */
public final class SocialHandlers {
    /** The leaderboard shows at most this many players a tag. */
    static final int TOP = 20;
    /** The salt the client joins into the forum's auto-login hash. */
    static final String FORUM_SALT = "SALT_PLACEHOLDER";

    /** Announcement categories: id, Vietnamese and English name. */
    static final String[][] CATEGORIES = {{"1", "Tin tức", "News"}, {"2", "Sự kiện", "Events"}};
    /** Announcements: id, category, type, question (1) or not, url, Vietnamese title, text. */
    static final String[][] NOTICES = {
        {"1", "1", "1", "0", "", "Chào mừng bạn", "Chúc bạn chơi vui vẻ và may mắn!"},
        {"2", "1", "0", "1", "", "Góp ý cho chúng tôi", "Bạn thấy trò chơi thế nào? Hãy trả lời để góp ý."},
        {"3", "1", "0", "0", "", "Bảo trì máy chủ", "Máy chủ bảo trì lúc 2 giờ sáng thứ Hai."},
        {"4", "1", "0", "0", "/forum/index.php", "Diễn đàn", "Cùng thảo luận trên diễn đàn."},
        {"5", "2", "0", "0", "", "Giải đấu Tiến lên", "Giải đấu Tiến lên cuối tuần, giải thưởng 1.000.000 xu."},
    };

    private final GameServer server;
    private final Map<String, Set<String>> friends = new ConcurrentHashMap<>();
    /** Replies posted to the announcements: [username, id, content]. */
    public final List<String[]> replies = new CopyOnWriteArrayList<>();
    /** Feedback sent from the help dialog: [username, topic, text]. */
    public final List<String[]> feedback = new CopyOnWriteArrayList<>();

    SocialHandlers(GameServer server) {
        this.server = server;
        register();
    }

    private void register() {
        server.on(Commands.FRIEND_LIST, 0, this::friendList);
        server.on(Commands.FRIEND_LIST, 1, this::searchPlayers);
        server.on(Commands.FRIEND_LIST, 2, this::addFriend);
        server.on(Commands.NOTICE, 0, this::invite);
        server.on(Commands.CONTACTS, 1, this::importContacts);
        server.on(Commands.CONTACTS, 15, this::facebookFriends);
        server.on(Commands.UPDATE_AVATAR, 3, this::updateAvatar);
        server.on(Commands.FEEDBACK, 0, this::sendFeedback);
        server.paths.on("/apis/leaderboard/listcates", this::leaderboardCategories);
        server.paths.on("/apis/leaderboard/top", this::leaderboardTag);
        server.paths.on("/apis/profile/assets", this::profileAssets);
        server.paths.on("/apis/profile/game", this::profileGame);
    }

    // ---- for tests ----

    /** Makes two players friends of each other. */
    public void befriend(Accounts.Account a, Accounts.Account b) {
        friendsOf(a).add(b.name);
        friendsOf(b).add(a.name);
    }

    // ---- friends ----

    /** FRIEND_LIST 0 [] -> {"ok":[friend...]} */
    private JSONObject friendList(Request request) throws Exception {
        return Request.ok(entries(friendAccounts(request.account())));
    }

    /** FRIEND_LIST 1 [query, filter, limit]: filter 0 the players online, 1 the friends. */
    private JSONObject searchPlayers(Request request) throws Exception {
        Accounts.Account account = request.account();
        JSONArray args = request.args();
        String query = args.optString(0, "").toLowerCase(Locale.ROOT);
        int limit = args.optInt(2, 100);
        List<Accounts.Account> found = new ArrayList<>();
        List<Accounts.Account> pool = args.optInt(1, 0) == 1 ? friendAccounts(account) : server.accounts.all();
        for (Accounts.Account other : pool) {
            if (found.size() >= limit) break;
            if (other == account || !other.name.toLowerCase(Locale.ROOT).contains(query)) continue;
            if (args.optInt(1, 0) == 0 && status(other) < 0) continue;
            found.add(other);
        }
        return Request.ok(entries(found));
    }

    /** FRIEND_LIST 2 [username] -> {"ok":[message]}; both get FRIEND_LIST_UPDATE with the other. */
    private JSONObject addFriend(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        Accounts.Account other = server.accounts.find(request.arg(0));
        if (other == null || other == account) {
            throw new Request.Refused(1, link.text("Không tìm thấy người chơi", "Player not found"));
        }
        if (friendsOf(account).contains(other.name)) {
            throw new Request.Refused(1, link.text(other.name + " đã là bạn của bạn", other.name + " is your friend already"));
        }
        befriend(account, other);
        server.push(account.name, Commands.FRIEND_LIST_UPDATE, 0, Request.ok(new JSONArray().put(entry(other))));
        server.push(other.name, Commands.FRIEND_LIST_UPDATE, 0, Request.ok(new JSONArray().put(entry(account))));
        return Request.ok(new JSONArray().put(link.text("Đã kết bạn với " + other.name, "You and " + other.name + " are friends now")));
    }

    /** NOTICE 0 [username, seat] -> {"ok":[message]}; the player gets NOTICE 0 [inviter, message, game, table, seat]. */
    private JSONObject invite(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        Accounts.Account other = server.accounts.find(request.arg(0));
        if (account.table == null) {
            throw new Request.Refused(1, link.text("Bạn chưa ngồi bàn nào", "You are at no table"));
        }
        if (other == null || status(other) < 0) {
            throw new Request.Refused(1, link.text("Người chơi không trực tuyến", "The player is not online"));
        }
        if (account.table.equals(other.table)) {
            throw new Request.Refused(1, link.text(other.name + " đã ở bàn của bạn", other.name + " is at your table already"));
        }
        JSONArray notice = new JSONArray().put(account.name)
            .put(account.name + " mời bạn vào bàn " + account.table).put(account.game).put(account.table)
            .put(request.args().optInt(1, -1));
        server.push(other.name, Commands.NOTICE, 0, notice);
        return Request.ok(new JSONArray().put(link.text("Đã gửi lời mời tới " + other.name, "Invitation sent to " + other.name)));
    }

    /** CONTACTS 1 {myprofile, fprofile:[{name:[...], phone:[...]}]} -> {"ok":[message]} */
    private JSONObject importContacts(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        JSONArray contacts = request.object().optJSONArray("fprofile");
        Set<String> phones = new LinkedHashSet<>();
        for (int i = 0; contacts != null && i < contacts.length(); i++) {
            JSONArray numbers = contacts.getJSONObject(i).optJSONArray("phone");
            for (int j = 0; numbers != null && j < numbers.length(); j++) phones.add(digits(numbers.optString(j)));
        }
        int added = 0;
        for (Accounts.Account other : server.accounts.all()) {
            if (other == account || other.phone.length() == 0 || !phones.contains(digits(other.phone))) continue;
            if (friendsOf(account).contains(other.name)) continue;
            befriend(account, other);
            added++;
        }
        return Request.ok(new JSONArray().put(link.text("Đã tìm thấy " + added + " bạn trong danh bạ",
                                                        "Found " + added + " friends among your contacts")));
    }

    /** CONTACTS 15 [{id, name}...] -> {"ok":[count]}: the Facebook friends who play become friends. */
    private JSONObject facebookFriends(Request request) throws Exception {
        Accounts.Account account = request.account();
        JSONArray list = request.args();
        int added = 0;
        for (int i = 0; i < list.length(); i++) {
            Accounts.Account other = server.accounts.find("fb_" + list.getJSONObject(i).optString("id"));
            if (other != null && other != account && !friendsOf(account).contains(other.name)) {
                befriend(account, other);
                added++;
            }
        }
        return Request.ok(new JSONArray().put(added));
    }

    // ---- gifts, avatar, feedback ----

    /** Keeps a gift bought in the shop among the gifts each receiver shows on the profile panel. */
    void giftsReceived(JSONArray names, String name, String image) {
        for (int i = 0; i < names.length(); i++) {
            Accounts.Account account = server.accounts.find(names.optString(i));
            if (account != null) account.gifts.add(new String[]{name, image});
        }
    }

    /** UPDATE_AVATAR 3 ["link:///" + url] -> {"code":0, "msg", "data":{"avatar":url}} */
    private JSONObject updateAvatar(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        String url = request.arg(0);
        if (url.startsWith("link:///")) url = url.substring("link:///".length());
        if (!url.startsWith(base() + "/upload/" + account.name.toLowerCase(Locale.ROOT) + "-")) {
            throw new Request.Refused(1, link.text("Ảnh đại diện không hợp lệ", "Invalid avatar picture"));
        }
        account.avatar = url;
        return new JSONObject().put("code", 0).put("msg", link.text("Đã đổi ảnh đại diện", "Your avatar is changed"))
                               .put("data", new JSONObject().put("avatar", url));
    }

    /** FEEDBACK 0 ["topic$$$$text"] -> {"ok":[message]} */
    private JSONObject sendFeedback(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        String[] parts = request.arg(0).split("\\$\\$\\$\\$", 2);
        if (parts.length < 2 || parts[1].trim().length() == 0) {
            throw new Request.Refused(1, link.text("Bạn chưa nhập nội dung góp ý", "Please write your feedback"));
        }
        feedback.add(new String[]{account.name, parts[0], parts[1]});
        return Request.ok(new JSONArray().put(link.text("Cảm ơn bạn đã góp ý", "Thank you for your feedback")));
    }

    // ---- leaderboard ----

    /** /apis/leaderboard/listcates {language, cid?} */
    private JSONObject leaderboardCategories(Request request) throws Exception {
        Accounts.Account account = request.account();
        boolean english = "en".equals(PathRequests.query(request).optString("language", request.connection.lang));
        String cid = PathRequests.query(request).optString("cid", "");
        JSONArray cates = new JSONArray();
        String[][] list = {
            {"1", english ? "Richest" : "Đại gia", "all", english ? "All players" : "Tất cả", "friends", english ? "Friends" : "Bạn bè"},
            {"2", english ? "Playing now" : "Đang chơi", "playing", english ? "At the tables" : "Đang ở bàn"},
        };
        for (String[] cate : list) {
            if (cid.length() > 0 && !cid.equals(cate[0])) continue;
            JSONArray tags = new JSONArray();
            for (int i = 2; i + 1 < cate.length; i += 2) {
                tags.put(new JSONObject().put("title", cate[i + 1]).put("url", "/apis/leaderboard/top?by=" + cate[i]));
            }
            List<Accounts.Account> top = ranked(cate[2], account);
            cates.put(new JSONObject().put("cid", cate[0]).put("catename", cate[1]).put("tags", tags)
                                      .put("best_player", top.isEmpty() ? JSONObject.NULL : top.get(0).name));
        }
        JSONObject content = new JSONObject().put("title", english ? "Leaderboard" : "Bảng xếp hạng").put("cates", cates);
        return pathReply(content);
    }

    /** /apis/leaderboard/top?by=all|friends|playing -> the players, richest first. */
    private JSONObject leaderboardTag(Request request) throws Exception {
        Accounts.Account account = request.account();
        String path = request.object().optString("path", "");
        String by = path.contains("by=") ? path.substring(path.indexOf("by=") + 3).split("&")[0] : "all";
        return pathReply(entries(ranked(by, account)));
    }

    // ---- profile panel ----

    /** /apis/profile/assets {username} -> {chip_silver, chip_rank, vip_point, avatar, gifts [{name, image}]} */
    private JSONObject profileAssets(Request request) throws Exception {
        Accounts.Account account = player(request);
        JSONArray gifts = new JSONArray();
        for (String[] gift : account.gifts) gifts.put(new JSONObject().put("name", gift[0]).put("image", gift[1]));
        JSONObject content = new JSONObject().put("chip_silver", account.chips).put("chip_rank", rank(account.chips))
            .put("vip_point", 0).put("avatar", account.avatar).put("gifts", gifts);
        return pathReply(content);
    }

    /** /apis/profile/game {username} -> {highlight, achievements {key: {level, progress, total}}} */
    private JSONObject profileGame(Request request) throws Exception {
        Accounts.Account account = player(request);
        long chips = account.chips;
        long next = 100000;
        while (next <= chips && next < Long.MAX_VALUE / 10) next *= 10;
        int friendCount = friendsOf(account).size();
        JSONObject achievements = new JSONObject()
            .put("achievement_rich", achievement(rank(chips), chips, next))
            .put("achievement_friendly", achievement(friendCount / 5, friendCount, (friendCount / 5 + 1) * 5))
            .put("achievement_veteran", achievement(0, account.gifts.size(), 10));
        String highlight = chips >= 100000 ? "achievement_rich" : "achievement_friendly";
        return pathReply(new JSONObject().put("highlight", highlight).put("achievements", achievements));
    }

    // ---- HTTP pages ----

    /** /services/announcement/index.php?function=... */
    void announcements(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        String function = params.getOrDefault("function", "");
        try {
            JSONObject reply = new JSONObject().put("code", 0).put("msg", "");
            if (function.equals("get_cates")) {
                JSONArray cates = new JSONArray();
                for (String[] cate : CATEGORIES) cates.put(new JSONObject().put("id", Integer.parseInt(cate[0])).put("name", cate[1]));
                reply.put("data", cates);
            } else if (function.equals("get_list_announce")) {
                int start = Integer.parseInt(params.getOrDefault("start", "0"));
                int number = Integer.parseInt(params.getOrDefault("number", "11"));
                String cate = params.getOrDefault("cate_id", "");
                JSONArray list = new JSONArray();
                int index = 0;
                for (String[] notice : NOTICES) {
                    if (!notice[1].equals(cate)) continue;
                    if (index >= start && list.length() < number) list.put(notice(notice));
                    index++;
                }
                reply.put("data", list);
            } else if (function.equals("get_top_announce")) {
                JSONArray list = new JSONArray();
                for (String[] notice : NOTICES) list.put(notice(notice));
                reply.put("data", list);
            } else if (function.equals("get_detail")) {
                String[] found = null;
                for (String[] notice : NOTICES) {
                    if (notice[0].equals(params.get("id"))) found = notice;
                }
                if (found == null) {
                    reply = new JSONObject().put("code", 1).put("msg", "Không tìm thấy thông báo");
                } else {
                    reply.put("data", new JSONObject().put("id", Integer.parseInt(found[0])).put("content", found[6]));
                }
            } else if (function.equals("ask")) {
                if (params.getOrDefault("username", "").length() == 0 || params.getOrDefault("content", "").length() == 0) {
                    reply = new JSONObject().put("code", 1).put("msg", "Thiếu nội dung");
                } else {
                    replies.add(new String[]{params.get("username"), params.getOrDefault("id", ""), params.get("content")});
                    reply.put("msg", "Đã nhận câu trả lời");
                }
            } else {
                reply.put("data", new JSONArray());
            }
            send(exchange, "application/json", reply.toString());
        } catch (JSONException | NumberFormatException e) {
            send(exchange, "application/json", "{\"code\":1,\"msg\":\"bad request\",\"data\":[]}");
        }
    }

    /** /services/hotline.php: the hotline text shown in the about page. */
    void hotline(HttpExchange exchange) throws IOException {
        send(exchange, "text/html", "Hotline: " + HttpServices.HOTLINE);
    }

    /** /forum/index.php and /autologin.php: the forum, logged in when the auto-login hash checks. */
    void forum(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        String user = null;
        if (exchange.getRequestURI().getPath().endsWith("/autologin.php")) {
            Accounts.Account account = server.accounts.find(params.get("user"));
            String pass = params.getOrDefault("pass", "");
            if (account != null && pass.equals(md5(account.password))
                && md5(account.name + pass + params.getOrDefault("time", "") + FORUM_SALT).equals(params.get("sec"))) {
                user = account.name;
            }
        }
        send(exchange, "text/html", "<html><body><h1>Diễn đàn</h1><p>"
            + (user == null ? "Khách" : "Xin chào " + user) + "</p></body></html>");
    }

    // ---- helpers ----

    private Set<String> friendsOf(Accounts.Account account) {
        return friends.computeIfAbsent(account.name.toLowerCase(Locale.ROOT),
                                       name -> Collections.synchronizedSet(new LinkedHashSet<String>()));
    }

    private List<Accounts.Account> friendAccounts(Accounts.Account account) {
        List<Accounts.Account> list = new ArrayList<>();
        for (String name : new ArrayList<>(friendsOf(account))) {
            Accounts.Account other = server.accounts.find(name);
            if (other != null) list.add(other);
        }
        return list;
    }

    /** The players of a leaderboard tag, richest first, at most TOP. */
    private List<Accounts.Account> ranked(String by, Accounts.Account account) {
        List<Accounts.Account> list;
        if (by.equals("friends")) {
            list = friendAccounts(account);
            list.add(account);
        } else {
            list = new ArrayList<>();
            for (Accounts.Account other : server.accounts.all()) {
                if (other.demo) continue;
                if (by.equals("playing") && other.table == null) continue;
                list.add(other);
            }
        }
        list.sort((a, b) -> Long.compare(b.chips, a.chips));
        return list.size() > TOP ? list.subList(0, TOP) : list;
    }

    private static int status(Accounts.Account account) {
        if (account.token == null) return -1;
        return account.table == null ? 0 : 1;
    }

    private static JSONObject entry(Accounts.Account account) throws JSONException {
        return new JSONObject().put("username", account.name).put("status", status(account)).put("cash", account.chips)
                               .put("avatar", account.avatar).put("game", account.game == null ? "" : account.game)
                               .put("table", account.table == null ? "" : account.table);
    }

    private static JSONArray entries(List<Accounts.Account> accounts) throws JSONException {
        JSONArray array = new JSONArray();
        for (Accounts.Account account : accounts) array.put(entry(account));
        return array;
    }

    /** The named player of a profile path, the sender when none is named. */
    private Accounts.Account player(Request request) throws Exception {
        Accounts.Account self = request.account();
        String name = PathRequests.query(request).optString("username", "");
        Accounts.Account account = name.length() == 0 ? self : server.accounts.find(name);
        if (account == null) {
            throw new Request.Refused(1, request.connection.text("Không tìm thấy người chơi", "Player not found"));
        }
        return account;
    }

    /** The chip rank 0..5: below 100K, 1M, 10M, 100M, 1B and above. */
    private static int rank(long chips) {
        int rank = 0;
        for (long step = 100000; chips >= step && rank < 5; step *= 10) rank++;
        return rank;
    }

    private static JSONObject achievement(int level, long progress, long total) throws JSONException {
        return new JSONObject().put("level", level).put("progress", progress).put("total", total);
    }

    private static JSONObject pathReply(Object content) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "").put("data", new JSONObject().put("content", content));
    }

    private JSONObject notice(String[] notice) throws JSONException {
        String url = notice[4].startsWith("/") ? base() + notice[4] : notice[4];
        return new JSONObject().put("id", Integer.parseInt(notice[0])).put("title", notice[5]).put("content", notice[6])
                               .put("type", Integer.parseInt(notice[2])).put("image", "").put("url", url)
                               .put("is_question", Integer.parseInt(notice[3]));
    }

    private String base() {
        return "http://" + server.getHost() + ":" + server.getHttpPort();
    }

    private static String digits(String phone) {
        String digits = phone.replaceAll("[^0-9]", "");
        // 0912... and +84912... name the same phone
        return digits.startsWith("84") ? "0" + digits.substring(2) : digits;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The query and (for a POST) the form fields of a request. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equals(exchange.getRequestMethod())) {
            parse(new String(HttpServices.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.length() == 0) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void send(HttpExchange exchange, String type, String body) throws IOException {
        HttpServices.send(server, exchange, type, body);
    }
}
