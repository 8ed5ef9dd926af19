package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in game server for local runs and tests: the account, profile and device requests
 * (AUTH, PROFILE, DEVICE, HOST_LIST), answered from the accounts kept in memory in the shapes
 * the client's handlers read.
 */
final class AccountHandlers {
    private static final String NAME_PATTERN = "^[0-9A-Za-z_.]+$";

    private final GameServer server;
    private final Accounts accounts;

    AccountHandlers(GameServer server) {
        this.server = server;
        this.accounts = server.accounts;
    }

    void register() {
        server.on(Commands.AUTH, 0, this::login);
        server.on(Commands.AUTH, 1, this::logout);
        server.on(Commands.AUTH, 2, this::registerAccount);
        server.on(Commands.AUTH, 3, this::reauthenticate);
        server.on(Commands.AUTH, 4, this::resetPassword);
        server.on(Commands.AUTH, 5, this::demoAccount);
        server.on(Commands.AUTH, 6, this::socialLogin);
        server.on(Commands.PROFILE, 0, this::profile);
        server.on(Commands.PROFILE, 2, this::changePassword);
        server.on(Commands.PROFILE, 6, this::questions);
        server.on(Commands.DEVICE, 0, this::deviceInfo);
        server.on(Commands.DEVICE, 2, this::language);
        server.on(Commands.DEVICE, 6, this::versionCheck);
        // HOST_LIST -> {"ok":[[host, port]]}: where this server listens
        server.onAny(Commands.HOST_LIST, request -> Request.ok(
            new JSONArray().put(new JSONArray().put(server.getHost()).put(server.getPort()))));
    }

    /**
     * AUTH 0 [user, pass, {version, platform, deviceName, channel, imei, lang, ...}] ->
     * {"ok":[session, chips, avatarUrl, markId, userId, [[home],[cards],[betting]], facebook]},
     * facebook 1 for an account of the Facebook sign-in (the profile panel then offers no link)
     */
    private JSONObject login(Request request) throws Exception {
        JSONArray args = request.args();
        Connection link = request.connection;
        JSONObject device = args.optJSONObject(2);
        if (device != null && device.optString("lang").length() > 0) link.lang = device.optString("lang");

        Accounts.Account account = accounts.find(args.optString(0, ""));
        if (account == null || !account.password.equals(args.optString(1, ""))) {
            throw new Request.Refused(1, link.text("Sai tên đăng nhập hoặc mật khẩu", "Wrong username or password"));
        }
        String token = accounts.openSession(account);
        server.takeOver(link, account);
        return Request.ok(new JSONArray().put(token).put(account.chips).put(account.avatar).put("").put(account.id)
                                         .put(server.games.loginLists()).put(account.name.startsWith("fb_") ? 1 : 0));
    }

    /** AUTH 1 [] -> {"ok":[]}: the session ends. */
    private JSONObject logout(Request request) throws JSONException {
        Accounts.Account account = request.connection.account;
        if (account != null) {
            accounts.closeSession(account);
            request.connection.account = null;
        }
        return Request.ok(new JSONArray());
    }

    /**
     * AUTH 2 [name, pwd, "", phone, fullName, "Y-M-D", genderId, city, channel] ->
     * {"ok":[title, message]}
     */
    private JSONObject registerAccount(Request request) throws Exception {
        JSONArray args = request.args();
        Connection link = request.connection;
        String name = args.optString(0, "");
        String password = args.optString(1, "");
        if (!name.matches(NAME_PATTERN) || name.length() > 20) {
            throw new Request.Refused(1, link.text("Tên đăng nhập không hợp lệ", "Invalid username"));
        }
        if (password.length() == 0) {
            throw new Request.Refused(1, link.text("Mật khẩu không được để trống", "Password must not be empty"));
        }
        Accounts.Account account;
        try {
            account = accounts.create(name, password, Accounts.REGISTER_CHIPS);
        } catch (Request.Refused taken) {
            throw new Request.Refused(3, link.text("Tên đăng nhập đã tồn tại", "Username already exists"));
        }
        account.phone = args.optString(3, "");
        account.fullName = args.optString(4, "");
        account.birthday = args.optString(5, "");
        account.gender = args.optInt(6, 0);
        account.city = args.optString(7, "");
        return Request.ok(new JSONArray()
            .put(link.text("Đăng ký thành công", "Registration successful"))
            .put(link.text("Tài khoản " + name + " đã được tạo", "Account " + name + " has been created")));
    }

    /**
     * AUTH 3 [username, token, platform] -> {"ok":[userId, name, game, chips, token, table]},
     * game and table null when the player is not seated.
     */
    private JSONObject reauthenticate(Request request) throws Exception {
        JSONArray args = request.args();
        Accounts.Account account = accounts.resume(args.optString(0, ""), args.optString(1, ""));
        if (account == null) {
            throw new Request.Refused(4, request.connection.text("Phiên đăng nhập đã hết hạn", "Session expired"));
        }
        server.takeOver(request.connection, account);
        return Request.ok(new JSONArray().put(account.id).put(account.name).put(orNull(account.game))
                                         .put(account.chips).put(account.token).put(orNull(account.table)));
    }

    /**
     * AUTH 4 [name, questionId, answer, channel] -> {"ok":[message]}: with the account's security
     * question and its answer (case aside) the password is replaced by a new one, which the
     * message tells (the stand-in has no SMS or mail to send it by).
     */
    private JSONObject resetPassword(Request request) throws Exception {
        JSONArray args = request.args();
        Connection link = request.connection;
        Accounts.Account account = accounts.find(args.optString(0, ""));
        if (account == null) {
            throw new Request.Refused(1, link.text("Không tìm thấy tài khoản", "Account not found"));
        }
        if (account.question == 0 || account.question != args.optInt(1, -1)
            || !account.answer.equalsIgnoreCase(args.optString(2, "").trim())) {
            throw new Request.Refused(1, link.text("Câu hỏi hoặc câu trả lời không đúng", "Wrong question or answer"));
        }
        account.password = accounts.secret(8);
        return Request.ok(new JSONArray().put(link.text("Mật khẩu mới của bạn là " + account.password,
                                                        "Your new password is " + account.password)));
    }

    /** AUTH 5 [deviceId, googleAccount, channel] -> {"ok":[user, pass]}, one demo account a device. */
    private JSONObject demoAccount(Request request) throws Exception {
        Accounts.Account account = accounts.demoFor(request.arg(0));
        return Request.ok(new JSONArray().put(account.name).put(account.password));
    }

    /** AUTH 6 {network, userinfo:{id, name, ...}, channel} -> {"data":{"userid", "password"}} */
    private JSONObject socialLogin(Request request) throws Exception {
        JSONObject body = request.object();
        JSONObject user = body.optJSONObject("userinfo");
        String id = user == null ? "" : user.optString("id", "");
        if (!id.matches("^[0-9A-Za-z]{1,17}$")) {
            throw new Request.Refused(1, request.connection.text("Đăng nhập Facebook thất bại", "Facebook login failed"));
        }
        Accounts.Account account;
        synchronized (accounts) {
            account = accounts.find("fb_" + id);
            if (account == null) {
                account = accounts.create("fb_" + id, accounts.secret(12), Accounts.REGISTER_CHIPS);
                account.fullName = user.optString("name", "");
                account.email = user.optString("email", "");
            }
        }
        return Request.data(new JSONObject().put("userid", account.name).put("password", account.password));
    }

    /**
     * PROFILE 0 [name] -> {"ok":[name, phone, email, fullName, birthday, gender, address, chips,
     * phone, userId, personId, favorite]} (the own profile when the name is empty; the account
     * form shows ok[1] as the phone and ok[2] as the email, the hotline reads ok[1])
     */
    private JSONObject profile(Request request) throws Exception {
        String name = request.arg(0);
        Accounts.Account account = name.length() == 0 ? request.account() : accounts.find(name);
        if (account == null) {
            throw new Request.Refused(1, request.connection.text("Không tìm thấy người chơi", "Player not found"));
        }
        return Request.ok(new JSONArray().put(account.name).put(account.phone).put(account.email)
                                         .put(account.fullName).put(account.birthday).put(account.gender)
                                         .put(account.city).put(account.chips).put(account.phone)
                                         .put(account.id).put(JSONObject.NULL).put(JSONObject.NULL));
    }

    /** PROFILE 2 [old, new] -> {"ok":[message]} */
    private JSONObject changePassword(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        if (!account.password.equals(request.arg(0))) {
            throw new Request.Refused(1, link.text("Mật khẩu cũ không đúng", "The old password is wrong"));
        }
        if (request.arg(1).length() == 0) {
            throw new Request.Refused(1, link.text("Mật khẩu mới không được để trống", "The new password must not be empty"));
        }
        account.password = request.arg(1);
        return Request.ok(new JSONArray().put(link.text("Đổi mật khẩu thành công", "Password changed")));
    }

    /** PROFILE 6 [] -> {"ok":[[id, question], ...]}: the questions of the password reset form. */
    private JSONObject questions(Request request) throws JSONException {
        Connection link = request.connection;
        return Request.ok(new JSONArray()
            .put(new JSONArray().put(1).put(link.text("Tên trường tiểu học của bạn?", "Your primary school's name?")))
            .put(new JSONArray().put(2).put(link.text("Tên thú cưng đầu tiên của bạn?", "Your first pet's name?")))
            .put(new JSONArray().put(3).put(link.text("Thành phố bạn sinh ra?", "The city you were born in?"))));
    }

    /**
     * DEVICE 0 [version, platform, deviceName, channel, imei, lang, clickId] ->
     * {"ok":{"key", "platform", "version", "lang"}}: a key for this link and what it was told
     */
    private JSONObject deviceInfo(Request request) throws JSONException {
        JSONArray args = request.args();
        if (args.optString(5, "").length() > 0) request.connection.lang = args.optString(5);
        return Request.ok(new JSONObject().put("key", accounts.secret(16)).put("platform", args.optString(1, ""))
                                          .put("version", args.optString(0, "")).put("lang", request.connection.lang));
    }

    /** DEVICE 2 {"language", "src"} -> {"ok":[language]} */
    private JSONObject language(Request request) throws Exception {
        String language = request.object().optString("language", "");
        if (!language.equals("vi") && !language.equals("en")) {
            throw new Request.Refused(1, request.connection.text("Ngôn ngữ không hỗ trợ", "Unsupported language"));
        }
        request.connection.lang = language;
        return Request.ok(new JSONArray().put(language));
    }

    /**
     * DEVICE 6 [version, platform, channel] -> {"ok":{"key", "version", "platform", "channel"}}:
     * the version check at start-up; the client keeps the object it gets.
     */
    private JSONObject versionCheck(Request request) throws Exception {
        JSONArray args = request.args();
        if (args.optString(0, "").length() == 0 || args.optString(1, "").length() == 0) {
            throw new Request.Refused(1, request.connection.text("Thiếu phiên bản hoặc nền tảng", "Version or platform missing"));
        }
        return Request.ok(new JSONObject().put("key", accounts.secret(16)).put("version", args.optString(0))
                                          .put("platform", args.optString(1)).put("channel", args.optString(2, "")));
    }

    private static Object orNull(String value) {
        return value == null ? JSONObject.NULL : value;
    }
}
