package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in game server for local runs and tests: free chips, rewards, invites, chip transfers,
 * the VIP server and the account info form, with each player's rewards kept in memory. Chips are
 * given only by these rules: the daily gift (DAILY_CHIPS once a day), linking Facebook
 * (LINK_CHIPS once), Facebook invites (INVITE_CHIPS a friend, at most INVITE_LIMIT a day).
 * <ul>
 * <li>SESSION 11 [] -> ok [[id, type, title, content, url, shareData, rewarded]...]: the feed
 * (types as FeedType: 1 link Facebook, 2 reward, 3 Facebook invite, 4 share, 5 SMS invite, 6 web
 * page, 7 SMS invite and earn, 8 offers). LOOKUP 2 [id] -> ok [id, type, chips, message].</li>
 * <li>AUTH 9 {network, userinfo, channel, username} -> ok [message]; SESSION 14 [0, count] -> ok
 * [count, chips, message]; SESSION 16 [name, phone] -> ok [phone, text]: the invite SMS.</li>
 * <li>USER 13 [name, amount] -> ok [chips, message]: a transfer, refused above the balance.</li>
 * <li>USER 17 [] -> ok [host, port]: the VIP server, this server under its loopback name.</li>
 * <li>PROFILE 1 [name, phone, email, fullName, birthday, gender, address, personId, favorite] ->
 * ok [message]. EVENT 101 [] -> DIALOG_COMMAND 101 ok [[id, topic]...]: the question topics.</li>
 * </ul>
 */
final class RewardHandlers {
    static final long DAILY_CHIPS = 2000;
    static final long LINK_CHIPS = 10000;
    static final long INVITE_CHIPS = 500;
    static final int INVITE_LIMIT = 25;
    /** The loopback name the VIP server is reached under. */
    static final String VIP_HOST = "localhost";

    /** One player's rewards. */
    static final class Rewards {
        LocalDate dailyTaken;
        boolean linked;
        LocalDate inviteDay;
        int invitedToday;
        final Set<String> invitedPhones = new HashSet<>();
    }

    private final GameServer server;
    private final Map<String, Rewards> rewards = new ConcurrentHashMap<>();

    RewardHandlers(GameServer server) {
        this.server = server;
    }

    void register() {
        server.on(Commands.SESSION, 11, this::feed);
        server.on(Commands.LOOKUP, 2, this::takeReward);
        server.on(Commands.AUTH, 9, this::linkFacebook);
        server.on(Commands.SESSION, 14, this::facebookInvites);
        server.on(Commands.SESSION, 16, this::inviteByPhone);
        server.on(Commands.USER, 13, this::transfer);
        server.on(Commands.USER, 17, this::vipServer);
        server.on(Commands.PROFILE, 1, this::saveInfo);
        server.on(Commands.EVENT, 101, this::questionTopics);
    }

    /** The free-chip missions of the buy-chip screen: [[id, title, content, smsFormat]...]. */
    static JSONArray missions(Connection link, Accounts.Account account, String base) {
        return new JSONArray()
            .put(new JSONArray().put(1).put(link.text("Mời bạn bè", "Invite friends"))
                .put(link.text("Gửi tin nhắn mời bạn bè vào chơi", "Text your friends an invitation"))
                .put(link.text("Choi bai cung minh nhe, ma gioi thieu: ", "Play cards with me, referral code: ") + account.name
                     + " " + base + "/dl"))
            .put(new JSONArray().put(2).put(link.text("Chia sẻ mã giới thiệu", "Share your referral code"))
                .put(link.text("Bạn bè nhập mã của bạn khi đăng ký", "Friends enter your code when they sign up"))
                .put(JSONObject.NULL));
    }

    /** SESSION 11 [] -> {"ok":[entry...]}: the player's feed, the link entry only until linked. */
    private JSONObject feed(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        Rewards state = rewards(account);
        String base = "http://" + server.getHost() + ":" + server.getHttpPort();
        JSONArray feed = new JSONArray();
        synchronized (state) {
            if (!state.linked) {
                feed.put(entry("link", 1, link.text("Liên kết Facebook", "Link Facebook"),
                               link.text("Liên kết tài khoản với Facebook, nhận " + ShopHandlers.formatMoney(LINK_CHIPS) + " xu",
                                         "Link your account to Facebook, get " + ShopHandlers.formatMoney(LINK_CHIPS) + " chips"),
                               "", "{}", false));
            }
            feed.put(entry("daily", 2, link.text("Quà hằng ngày", "Daily gift"),
                           link.text("Nhận " + ShopHandlers.formatMoney(DAILY_CHIPS) + " xu mỗi ngày",
                                     "Get " + ShopHandlers.formatMoney(DAILY_CHIPS) + " chips every day"),
                           "", "{}", LocalDate.now().equals(state.dailyTaken)));
        }
        feed.put(entry("invite", 3, link.text("Mời bạn Facebook", "Invite Facebook friends"),
                       link.text(ShopHandlers.formatMoney(INVITE_CHIPS) + " xu cho mỗi bạn được mời",
                                 ShopHandlers.formatMoney(INVITE_CHIPS) + " chips a friend invited"), "", "{}", false));
        feed.put(entry("share", 4, link.text("Chia sẻ", "Share"), link.text("Chia sẻ game lên tường", "Share the game on your wall"),
                       "", new JSONObject().put("title", link.text("Đánh bài cùng mình", "Play cards with me"))
                                           .put("description", link.text("Game bài vui nhất", "The most fun card game"))
                                           .put("link", base + "/dl").toString(), false));
        feed.put(entry("sms", 5, link.text("Mời bạn qua SMS", "Invite by SMS"),
                       link.text("Gửi tin nhắn mời bạn bè", "Text your friends"), "", "{}", false));
        feed.put(entry("web", 6, link.text("Sự kiện", "Events"), link.text("Xem các sự kiện đang diễn ra", "See the current events"),
                       base + "/services/ingame/event.php", "{}", false));
        feed.put(entry("smsearn", 7, link.text("Mời bạn nhận xu", "Invite and earn"),
                       link.text("Mời một người bạn, nhận xu khi bạn ấy vào chơi", "Invite a friend, earn chips when they play"),
                       "", "{}", false));
        feed.put(entry("offers", 8, link.text("Ứng dụng tặng xu", "Apps for chips"),
                       link.text("Cài ứng dụng, nhận xu", "Install apps, get chips"), "", "{}", false));
        return Request.ok(feed);
    }

    /** LOOKUP 2 [id] -> {"ok":[id, type, chips, message]}: only the daily gift, once a day. */
    private JSONObject takeReward(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        String id = request.arg(0);
        if (!id.equals("daily")) {
            throw new Request.Refused(1, link.text("Không có phần thưởng này", "There is no such reward"));
        }
        Rewards state = rewards(account);
        synchronized (state) {
            if (LocalDate.now().equals(state.dailyTaken)) {
                throw new Request.Refused(1, link.text("Hôm nay bạn đã nhận quà rồi", "You have taken today's gift already"));
            }
            state.dailyTaken = LocalDate.now();
        }
        synchronized (account) {
            account.chips += DAILY_CHIPS;
        }
        return Request.ok(new JSONArray().put(id).put(2).put(account.chips).put(link.text(
            "Bạn nhận được " + ShopHandlers.formatMoney(DAILY_CHIPS) + " xu", "You got " + ShopHandlers.formatMoney(DAILY_CHIPS) + " chips")));
    }

    /** AUTH 9 {network, userinfo {id, name}, channel, username} -> {"ok":[message]}: the first link pays. */
    private JSONObject linkFacebook(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        JSONObject body = request.object();
        JSONObject user = body.optJSONObject("userinfo");
        if (!"facebook".equals(body.optString("network")) || user == null
            || !user.optString("id", "").matches("^[0-9A-Za-z]{1,17}$")) {
            throw new Request.Refused(1, link.text("Liên kết Facebook thất bại", "Linking Facebook failed"));
        }
        Rewards state = rewards(account);
        boolean first;
        synchronized (state) {
            first = !state.linked;
            state.linked = true;
        }
        if (!first) return Request.ok(new JSONArray().put(link.text("Tài khoản đã liên kết Facebook", "The account is linked already")));
        synchronized (account) {
            account.chips += LINK_CHIPS;
        }
        return Request.ok(new JSONArray().put(link.text("Liên kết Facebook thành công, bạn nhận được "
            + ShopHandlers.formatMoney(LINK_CHIPS) + " xu", "Facebook linked, you got " + ShopHandlers.formatMoney(LINK_CHIPS) + " chips")));
    }

    /** SESSION 14 [0, count] -> {"ok":[count, chips, message]}: INVITE_CHIPS a friend, INVITE_LIMIT a day. */
    private JSONObject facebookInvites(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        int count = request.args().optInt(1, 0);
        if (count <= 0) throw new Request.Refused(1, link.text("Chưa mời được bạn nào", "No friend was invited"));
        Rewards state = rewards(account);
        int paid;
        synchronized (state) {
            if (!LocalDate.now().equals(state.inviteDay)) {
                state.inviteDay = LocalDate.now();
                state.invitedToday = 0;
            }
            paid = Math.min(count, INVITE_LIMIT - state.invitedToday);
            state.invitedToday += paid;
        }
        long chips = paid * INVITE_CHIPS;
        synchronized (account) {
            account.chips += chips;
        }
        return Request.ok(new JSONArray().put(count).put(account.chips).put(link.text(
            "Bạn nhận được " + ShopHandlers.formatMoney(chips) + " xu", "You got " + ShopHandlers.formatMoney(chips) + " chips")));
    }

    /** SESSION 16 [name, phone] -> {"ok":[phone, text]}: the invite SMS; a phone is invited once. */
    private JSONObject inviteByPhone(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        String name = request.arg(0);
        String phone = request.arg(1).replaceAll("[ .-]", "");
        if (!phone.matches("^\\+?[0-9]{9,15}$")) {
            throw new Request.Refused(1, link.text("Số điện thoại không hợp lệ", "Invalid phone number"));
        }
        Rewards state = rewards(account);
        synchronized (state) {
            if (!state.invitedPhones.add(phone)) {
                throw new Request.Refused(1, link.text("Bạn đã mời số này rồi", "You have invited this number already"));
            }
        }
        String text = link.text("Chao " + name + ", " + account.name + " moi ban choi bai, nhap ma " + account.name,
                                "Hi " + name + ", " + account.name + " invites you to play cards, enter the code " + account.name)
                      + " http://" + server.getHost() + ":" + server.getHttpPort() + "/dl";
        return Request.ok(new JSONArray().put(phone).put(text));
    }

    /** USER 13 [name, amount] -> {"ok":[chips, message]} */
    private JSONObject transfer(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        Accounts.Account to = server.accounts.find(request.arg(0).trim());
        long amount;
        try {
            amount = Long.parseLong(request.arg(1).trim());
        } catch (NumberFormatException e) {
            throw new Request.Refused(1, link.text("Số xu không hợp lệ", "Invalid amount"));
        }
        if (to == null) throw new Request.Refused(1, link.text("Không tìm thấy người nhận", "Receiver not found"));
        if (to == account) throw new Request.Refused(1, link.text("Bạn không thể chuyển xu cho chính mình", "You cannot send chips to yourself"));
        if (amount <= 0) throw new Request.Refused(1, link.text("Số xu không hợp lệ", "Invalid amount"));
        Accounts.Account first = account.id < to.id ? account : to;
        Accounts.Account second = first == account ? to : account;
        synchronized (first) {
            synchronized (second) {
                if (amount > account.chips) {
                    throw new Request.Refused(1, link.text("Số xu chuyển vượt quá số xu bạn có", "You do not have that many chips"));
                }
                account.chips -= amount;
                to.chips += amount;
            }
        }
        return Request.ok(new JSONArray().put(account.chips).put(link.text(
            "Đã chuyển " + ShopHandlers.formatMoney(amount) + " xu cho " + to.name,
            ShopHandlers.formatMoney(amount) + " chips sent to " + to.name)));
    }

    /** USER 17 [] -> {"ok":[host, port]} */
    private JSONObject vipServer(Request request) throws Exception {
        request.account();
        return Request.ok(new JSONArray().put(VIP_HOST).put(server.getPort()));
    }

    /** PROFILE 1 [name, phone, email, fullName, birthday, gender, address, personId, favorite] -> {"ok":[message]} */
    private JSONObject saveInfo(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        JSONArray args = request.args();
        String phone = args.optString(1, "").trim();
        String email = args.optString(2, "").trim();
        if (phone.length() > 0 && !phone.matches("^\\+?[0-9]{9,15}$")) {
            throw new Request.Refused(1, link.text("Số điện thoại không hợp lệ", "Invalid phone number"));
        }
        if (email.length() > 0 && !email.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) {
            throw new Request.Refused(1, link.text("Email không hợp lệ", "Invalid email"));
        }
        account.phone = phone;
        account.email = email;
        account.fullName = args.optString(3, "");
        account.birthday = args.optString(4, "");
        account.gender = args.optInt(5, 0);
        account.city = args.optString(6, "");
        return Request.ok(new JSONArray().put(link.text("Cập nhật thông tin thành công", "Your information is saved")));
    }

    /** EVENT 101 [] -> DIALOG_COMMAND 101 {"ok":[[id, topic]...]} */
    private JSONObject questionTopics(Request request) throws Exception {
        request.account();
        Connection link = request.connection;
        JSONArray topics = new JSONArray()
            .put(new JSONArray().put(1).put(link.text("Nạp xu", "Buying chips")))
            .put(new JSONArray().put(2).put(link.text("Tài khoản", "Account")))
            .put(new JSONArray().put(3).put(link.text("Góp ý", "Suggestions")));
        return ShopHandlers.answerAs(request, Commands.DIALOG_COMMAND, Request.ok(topics));
    }

    private Rewards rewards(Accounts.Account account) {
        return rewards.computeIfAbsent(account.name.toLowerCase(), name -> new Rewards());
    }

    private static JSONArray entry(String id, int type, String title, String content, String url, String share,
                                   boolean rewarded) throws JSONException {
        return new JSONArray().put(id).put(type).put(title).put(content).put(url).put(share).put(rewarded ? 1 : 0);
    }
}
