package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in game server for local runs and tests: the buy-chip requests, answered as a payment
 * provider would. It keeps the payment methods and providers, the amounts a card buys, the cards
 * it has issued (a small table: each card, of the right form, can be used once), the vouchers,
 * each player's added cards and Google Play nonce, and the bank transfer receipts uploaded to its
 * loopback HTTP port (/upload), where /services/ingame/ also serves the screens' web pages. Chips
 * are credited only for a valid card, voucher or signed purchase.
 * <ul>
 * <li>USER 0 [] -> ok [chips]. USER 10 [] -> PURCHASE 10 [[tab, label]...]. USER 1 [] -> PURCHASE 1
 * [[provider, type, name(, url)]...], type -1 free chips, 0 SMS, 1 scratch card, 7 web page, 8
 * voucher.</li>
 * <li>USER 2 [provider, type]: -1 -> BUY_CHIP 2 missions [[id, title, content, smsFormat]...]; 0 ->
 * BUY_CHIP 2 SMS packs [[id, "price - chips", number, text]...]; 1 -> FILL_CARD 2 [detail,
 * serialNeeded, [[value, chips, rank(, bonus)]...]]; "GOOGLE_BILLING" 2 -> {start_nonce,
 * packages:[{productId, money, chips}]}.</li>
 * <li>USER 4 [provider, code, serial] -> FILL_CARD 4 [message]; USER 15 [provider, code] -> [chips,
 * message]; USER 6 {signedData, signature} -> [chips, message, nonce].</li>
 * <li>Added cards: USER 18 [] -> [cardCount, [[value, label]...], total, hintUrl]; USER 14 [type*,
 * code, serial] -> [cardCount, message, total]; USER 16 [value] -> [chips, credited, message].</li>
 * <li>Bank: USER 11 [] -> [text, hintUrl]; GET_UPLOAD_AVATAR_URL 4 [] -> {code 0, data {url}}; a
 * multipart POST there -> {err_code 0, url}; USER 12 ["link:///" + url] -> PURCHASE 12 [message].</li>
 * <li>Shop: PATH_REQUEST /apis/shopping/listcates -> {code, data {content {title, cates}}}, each
 * category's path -> {code, data {content [items]}}; PURCHASE 1 [itemId, [names]] -> [chips].</li>
 * </ul>
 */
final class ShopHandlers {
    /** The key the store stand-in (com.ixnevan.billing) signs its purchase data with. */
    static final String STORE_KEY = "ixnevan-store-standin";

    /** The amounts a card of each value buys: [value, chips, rank, bonus chips (0: none)]. */
    static final long[][] AMOUNTS = {
        {10000, 10000, 0, 0}, {20000, 20000, 0, 0}, {50000, 52000, 1, 0},
        {100000, 105000, 2, 110000}, {200000, 215000, 3, 220000}, {500000, 550000, 4, 0},
    };
    /** The cards the providers issued: provider, code, serial, value. */
    static final String[][] CARDS = {
        {"Viettel", "712345678901", "10001234567", "100000"}, {"Viettel", "712345678902", "10001234568", "50000"},
        {"Viettel", "712345678903", "10001234569", "20000"}, {"Viettel", "712345678904", "10001234570", "10000"},
        {"Mobifone", "812345678901", "20001234567", "100000"}, {"Mobifone", "812345678902", "20001234568", "50000"},
        {"Vinaphone", "912345678901", "30001234567", "200000"}, {"Vinaphone", "912345678902", "30001234568", "20000"},
        {"FPT", "612345678901", "40001234567", "50000"},
    };
    /** Voucher codes and the chips each gives, once per player. */
    static final String[][] VOUCHERS = {{"CHAOBAN2014", "20000"}, {"QUATANG50K", "50000"}};
    /** Google Play packages: product id, price, chips. */
    static final String[][] PACKAGES = {{"chips_100k", "22.000 VNĐ", "100000"}, {"chips_500k", "99.000 VNĐ", "500000"}};
    /** SMS packs: id, price, chips, short number. */
    static final String[][] SMS_PACKS = {{"1", "5.000", "4.000", "8585"}, {"2", "15.000", "15.000", "8785"}};

    /** One player's shop state. */
    static final class Wallet {
        final Set<String> vouchers = new HashSet<>();
        long addedMoney;
        int addedCards;
        long nonce;
    }

    private final GameServer server;
    private final Map<String, Wallet> wallets = new ConcurrentHashMap<>();
    private final Set<String> usedCards = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, String> uploadTokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Set<String> receipts = Collections.synchronizedSet(new HashSet<String>());
    private final SecureRandom random = new SecureRandom();

    ShopHandlers(GameServer server) {
        this.server = server;
        register();
    }

    private void register() {
        server.on(Commands.USER, 0, this::balance);
        server.on(Commands.USER, 10, this::tabs);
        server.on(Commands.USER, 1, this::providers);
        server.on(Commands.USER, 2, this::amounts);
        server.on(Commands.USER, 4, this::fillCard);
        server.on(Commands.USER, 6, this::receipt);
        server.on(Commands.USER, 11, this::bank);
        server.on(Commands.USER, 12, this::bankReceipt);
        server.on(Commands.USER, 14, this::addCard);
        server.on(Commands.USER, 15, this::voucher);
        server.on(Commands.USER, 16, this::convertCards);
        server.on(Commands.USER, 18, this::addedCards);
        server.on(Commands.GET_UPLOAD_AVATAR_URL, 4, this::uploadUrl);
        server.on(Commands.PURCHASE, 1, this::buyItem);
        server.paths.on("/apis/shopping/listcates", this::shopCategories);
        server.paths.on("/apis/shopping/items/", this::shopItems);
        new RewardHandlers(server).register();
    }

    /** The HTTP side: POST /upload?t=token stores the file of a multipart body, GET /upload/name gives it back. */
    void upload(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod())) {
            String token = query != null && query.startsWith("t=") ? query.substring(2) : "";
            String name = uploadTokens.remove(token);
            byte[] body = filePart(HttpServices.readAll(exchange.getRequestBody()),
                                   exchange.getRequestHeaders().getFirst("Content-Type"));
            String reply;
            try {
                if (name == null || body == null || body.length == 0) {
                    reply = new JSONObject().put("err_code", 1).put("msg", "bad upload").toString();
                } else {
                    uploads.put(name, body);
                    reply = new JSONObject().put("err_code", 0).put("url", base() + "/upload/" + name).toString();
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            HttpServices.respond(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
        } else {
            byte[] file = uploads.get(path.substring(path.lastIndexOf('/') + 1));
            if (file == null) HttpServices.respond(exchange, 404, "text/plain", new byte[0]);
            else HttpServices.respond(exchange, 200, "image/jpeg", file);
        }
    }

    /**
     * The HTTP side: the buy-chip screens' web pages under /services/ingame/ (promotion.php the
     * card bonuses, bank.php and addcard.php the how-to of those tabs, event.php the events).
     */
    void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        StringBuilder body = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        if (name.equals("promotion.php")) {
            body.append("<h3>Khuyến mãi nạp thẻ</h3><ul>");
            for (long[] amount : AMOUNTS) {
                if (amount[3] > 0) {
                    body.append("<li>Thẻ ").append(formatMoney(amount[0])).append(" VNĐ: ")
                        .append(formatMoney(amount[3])).append(" xu</li>");
                }
            }
            body.append("</ul>");
        } else if (name.equals("bank.php")) {
            body.append("<h3>Nạp xu qua chuyển khoản</h3><p>Chuyển khoản, chụp ảnh biên lai rồi gửi lên.</p>");
        } else if (name.equals("addcard.php")) {
            body.append("<h3>Nạp nhiều thẻ</h3><p>Thêm từng thẻ, rồi đổi tổng số tiền thẻ ra xu.</p>");
        } else if (name.equals("event.php")) {
            body.append("<h3>Sự kiện</h3><p>Quà hằng ngày: ").append(formatMoney(RewardHandlers.DAILY_CHIPS))
                .append(" xu.</p>");
        } else {
            HttpServices.respond(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        HttpServices.respond(exchange, 200, "text/html; charset=utf-8", body.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- balance, methods, providers ----

    /** USER 0 [] -> {"ok":[chips]} */
    private JSONObject balance(Request request) throws Exception {
        return Request.ok(new JSONArray().put(request.account().chips));
    }

    /** USER 10 [] -> PURCHASE 10 {"ok":[[tab, label]...]}: the payment methods. */
    private JSONObject tabs(Request request) throws Exception {
        request.account();
        Connection link = request.connection;
        JSONArray tabs = new JSONArray()
            .put(row("THECAO", link.text("Thẻ cào", "Scratch card")))
            .put(row("VISA", "Google Play"))
            .put(row("BANK", link.text("Chuyển khoản", "Bank transfer")))
            .put(row("ADD_CARD", link.text("Nạp nhiều thẻ", "Add cards")))
            .put(row("KHUYENMAI", link.text("Khuyến mãi", "Promotions")));
        return answerAs(request, Commands.PURCHASE, Request.ok(tabs));
    }

    /** USER 1 [] -> PURCHASE 1 {"ok":[[provider, type, name(, url)]...]} */
    private JSONObject providers(Request request) throws Exception {
        request.account();
        Connection link = request.connection;
        JSONArray list = new JSONArray()
            .put(new JSONArray().put("FREE").put(-1).put(link.text("Xu miễn phí", "Free chips")))
            .put(new JSONArray().put("SMS").put(0).put(link.text("Nạp qua SMS", "By SMS")))
            .put(new JSONArray().put("Viettel").put(1).put("Viettel"))
            .put(new JSONArray().put("Mobifone").put(1).put("Mobifone"))
            .put(new JSONArray().put("Vinaphone").put(1).put("Vinaphone"))
            .put(new JSONArray().put("VOUCHER").put(8).put(link.text("Mã nạp xu", "Voucher")))
            .put(new JSONArray().put("EVENT").put(7).put(link.text("Sự kiện", "Events"))
                                .put(base() + "/services/ingame/event.php"));
        return answerAs(request, Commands.PURCHASE, Request.ok(list));
    }

    /** USER 2 [provider, type]: the amounts, packs or missions of one provider (see the class). */
    private JSONObject amounts(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        String provider = request.arg(0);
        int type = request.args().optInt(1, Integer.MIN_VALUE);
        if (type == -1 && provider.equals("FREE")) {
            return answerAs(request, Commands.BUY_CHIP, Request.ok(RewardHandlers.missions(link, account, base())));
        }
        if (type == 0 && provider.equals("SMS")) {
            JSONArray packs = new JSONArray();
            for (String[] pack : SMS_PACKS) {
                packs.put(new JSONArray().put(Integer.parseInt(pack[0]))
                    .put(pack[1] + " VNĐ - " + pack[2] + link.text(" xu", " chips"))
                    .put(pack[3]).put("XU " + account.name));
            }
            return answerAs(request, Commands.BUY_CHIP, Request.ok(packs));
        }
        if (type == 1 && isCardProvider(provider)) {
            JSONArray rows = new JSONArray();
            for (long[] amount : AMOUNTS) {
                JSONArray row = new JSONArray().put(amount[0]).put(amount[1]).put(amount[2]);
                if (amount[3] > 0) row.put(amount[3]);
                rows.put(row);
            }
            String detail = link.text("Nhập mã thẻ và số serial in trên thẻ " + provider + ". Mỗi thẻ chỉ dùng được một lần.",
                                      "Enter the code and serial printed on the " + provider + " card. Each card works once.");
            return answerAs(request, Commands.FILL_CARD, Request.ok(new JSONArray().put(detail).put(true).put(rows)));
        }
        if (type == 2 && provider.equals("GOOGLE_BILLING")) {
            Wallet wallet = wallet(account);
            JSONArray packages = new JSONArray();
            for (String[] item : PACKAGES) {
                packages.put(new JSONObject().put("productId", item[0]).put("money", item[1]).put("chips", Long.parseLong(item[2])));
            }
            synchronized (wallet) {
                if (wallet.nonce == 0) wallet.nonce = 1 + (random.nextLong() & 0xffffffffL);
                return answerAs(request, Commands.PURCHASE,
                                Request.ok(new JSONObject().put("start_nonce", wallet.nonce).put("packages", packages)));
            }
        }
        throw new Request.Refused(1, link.text("Nhà cung cấp không hỗ trợ", "Provider not supported"));
    }

    // ---- scratch cards, vouchers, receipts ----

    /** USER 4 [provider, code, serial] -> FILL_CARD 4 {"ok":[message]}: a valid unused card is credited. */
    private JSONObject fillCard(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        long value = useCard(link, request.arg(0), request.arg(1), request.arg(2));
        long chips = chipsFor(value);
        synchronized (account) {
            account.chips += chips;
        }
        return answerAs(request, Commands.FILL_CARD, Request.ok(new JSONArray().put(link.text(
            "Nạp thẻ " + formatMoney(value) + " VNĐ thành công, bạn nhận được " + formatMoney(chips) + " xu",
            "Card of " + formatMoney(value) + " VND accepted, you got " + formatMoney(chips) + " chips"))));
    }

    /** USER 15 [provider, code] -> {"ok":[chips, message]}: a known voucher, once per player. */
    private JSONObject voucher(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        String code = request.arg(1).trim().toUpperCase();
        long chips = 0;
        for (String[] voucher : VOUCHERS) {
            if (voucher[0].equals(code)) chips = Long.parseLong(voucher[1]);
        }
        if (chips == 0) throw new Request.Refused(1, link.text("Mã nạp xu không đúng", "Wrong voucher code"));
        Wallet wallet = wallet(account);
        synchronized (wallet) {
            if (!wallet.vouchers.add(code)) {
                throw new Request.Refused(1, link.text("Bạn đã dùng mã này rồi", "You have used this voucher already"));
            }
        }
        synchronized (account) {
            account.chips += chips;
        }
        return Request.ok(new JSONArray().put(account.chips).put(link.text(
            "Bạn nhận được " + formatMoney(chips) + " xu", "You got " + formatMoney(chips) + " chips")));
    }

    /**
     * USER 6 {signedData, signature} -> {"ok":[chips, message, nonce]}: the store's signed purchase
     * data {nonce, orders:[{orderId, productId, purchaseState}]}, checked against the store's key
     * and the nonce given to this player; each order is credited once.
     */
    private JSONObject receipt(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        JSONObject body = request.object();
        String signedData = body.optString("signedData", "");
        if (!sign(signedData).equals(body.optString("signature", ""))) {
            throw new Request.Refused(1, link.text("Chữ ký giao dịch không hợp lệ", "Invalid purchase signature"));
        }
        JSONObject data = new JSONObject(signedData);
        Wallet wallet = wallet(account);
        long chips = 0;
        synchronized (wallet) {
            if (wallet.nonce == 0 || data.optLong("nonce") != wallet.nonce) {
                throw new Request.Refused(1, link.text("Giao dịch không hợp lệ", "Invalid purchase"));
            }
            JSONArray orders = data.optJSONArray("orders");
            for (int i = 0; orders != null && i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                if (order.optInt("purchaseState", -1) != 0 || !receipts.add(order.optString("orderId"))) continue;
                for (String[] item : PACKAGES) {
                    if (item[0].equals(order.optString("productId"))) chips += Long.parseLong(item[2]);
                }
            }
            wallet.nonce = 1 + (random.nextLong() & 0xffffffffL);
        }
        synchronized (account) {
            account.chips += chips;
        }
        return Request.ok(new JSONArray().put(account.chips)
            .put(link.text("Bạn nhận được " + formatMoney(chips) + " xu", "You got " + formatMoney(chips) + " chips"))
            .put(wallet.nonce));
    }

    // ---- several cards added, then converted ----

    /** USER 18 [] -> {"ok":[cardCount, [[value, label]...], total, hintUrl]} */
    private JSONObject addedCards(Request request) throws Exception {
        Accounts.Account account = request.account();
        Wallet wallet = wallet(account);
        JSONArray values = new JSONArray();
        synchronized (wallet) {
            for (long[] amount : AMOUNTS) {
                if (amount[0] <= wallet.addedMoney) {
                    values.put(new JSONArray().put(amount[0]).put(formatMoney(amount[0]) + " VNĐ = "
                        + formatMoney(chipsFor(amount[0])) + request.connection.text(" xu", " chips")));
                }
            }
            return Request.ok(new JSONArray().put(wallet.addedCards).put(values)
                .put(formatMoney(wallet.addedMoney) + " VNĐ").put(base() + "/services/ingame/addcard.php"));
        }
    }

    /** USER 14 [type*, code, serial] -> {"ok":[cardCount, message, total]}: a card kept for later. */
    private JSONObject addCard(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        String type = request.arg(0);
        if (type.endsWith("*")) type = type.substring(0, type.length() - 1);
        long value = useCard(link, type, request.arg(1).trim(), request.arg(2).trim());
        Wallet wallet = wallet(account);
        synchronized (wallet) {
            wallet.addedMoney += value;
            wallet.addedCards++;
            return Request.ok(new JSONArray().put(wallet.addedCards)
                .put(link.text("Đã thêm thẻ " + formatMoney(value) + " VNĐ", "Card of " + formatMoney(value) + " VND added"))
                .put(formatMoney(wallet.addedMoney) + " VNĐ"));
        }
    }

    /** USER 16 [value] -> {"ok":[chips, credited, message]}: part of the added money turned into chips. */
    private JSONObject convertCards(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        long value = request.args().optLong(0, 0);
        Wallet wallet = wallet(account);
        long chips;
        synchronized (wallet) {
            if (value <= 0 || value > wallet.addedMoney) {
                throw new Request.Refused(1, link.text("Số tiền thẻ đã nạp không đủ", "Not enough money on the added cards"));
            }
            wallet.addedMoney -= value;
            if (wallet.addedMoney == 0) wallet.addedCards = 0;
            chips = chipsFor(value);
        }
        synchronized (account) {
            account.chips += chips;
        }
        return Request.ok(new JSONArray().put(account.chips).put(chips).put(link.text(
            "Đổi " + formatMoney(value) + " VNĐ được " + formatMoney(chips) + " xu",
            formatMoney(value) + " VND changed into " + formatMoney(chips) + " chips")));
    }

    // ---- bank transfer ----

    /** USER 11 [] -> {"ok":[bank text, hintUrl]} */
    private JSONObject bank(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        String text = link.text("Chuyển khoản tới tài khoản 0011 0000 1234, chủ tài khoản Cong ty Game, với nội dung: NAPXU "
                                + account.name + ". Sau đó chụp ảnh biên lai và gửi lên.",
                                "Transfer to account 0011 0000 1234, holder Cong ty Game, with the note: NAPXU "
                                + account.name + ". Then take a photo of the receipt and send it.");
        return Request.ok(new JSONArray().put(text).put(base() + "/services/ingame/bank.php"));
    }

    /** GET_UPLOAD_AVATAR_URL 4 [] -> {"code":0, "data":{"url"}}: a one-time upload address. */
    private JSONObject uploadUrl(Request request) throws Exception {
        Accounts.Account account = request.account();
        String token = server.accounts.secret(16);
        uploadTokens.put(token, account.name.toLowerCase() + "-" + token + ".jpg");
        return new JSONObject().put("code", 0).put("msg", "")
                               .put("data", new JSONObject().put("url", base() + "/upload?t=" + token));
    }

    /** USER 12 ["link:///" + url] -> PURCHASE 12 {"ok":[message]}: a receipt uploaded here. */
    private JSONObject bankReceipt(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        String url = request.arg(0);
        if (url.startsWith("link:///")) url = url.substring("link:///".length());
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (!url.startsWith(base() + "/upload/") || !uploads.containsKey(name)
            || !name.startsWith(account.name.toLowerCase() + "-")) {
            throw new Request.Refused(1, link.text("Không tìm thấy ảnh biên lai", "The receipt picture was not found"));
        }
        return answerAs(request, Commands.PURCHASE, Request.ok(new JSONArray().put(link.text(
            "Đã nhận biên lai chuyển khoản. Xu sẽ được cộng sau khi đối soát.",
            "Your transfer receipt has arrived. The chips are added once it is checked."))));
    }

    // ---- shop ----

    /** The shop's categories: id, Vietnamese and English name. */
    private static final String[][] CATEGORIES = {{"1", "Quà tặng", "Gifts"}, {"2", "Đồ uống", "Drinks"}};
    /** The shop's items: id, category, Vietnamese and English name, price in chips. */
    private static final String[][] ITEMS = {
        {"101", "1", "Hoa hồng", "Rose", "1000"}, {"102", "1", "Gấu bông", "Teddy bear", "5000"},
        {"201", "2", "Cà phê", "Coffee", "500"}, {"202", "2", "Bia", "Beer", "800"},
    };

    /** /apis/shopping/listcates -> {"code":0, "data":{"content":{"title", "cates":[{cate_id, name, path}]}}} */
    private JSONObject shopCategories(Request request) throws Exception {
        boolean english = "en".equals(PathRequests.query(request).optString("language", request.connection.lang));
        JSONArray cates = new JSONArray();
        for (String[] cate : CATEGORIES) {
            cates.put(new JSONObject().put("cate_id", Integer.parseInt(cate[0])).put("name", english ? cate[2] : cate[1])
                                      .put("path", "/apis/shopping/items/" + cate[0]));
        }
        JSONObject content = new JSONObject().put("title", english ? "Shop" : "Cửa hàng").put("cates", cates);
        return new JSONObject().put("code", 0).put("msg", "").put("data", new JSONObject().put("content", content));
    }

    /** /apis/shopping/items/{cate} -> {"code":0, "data":{"content":[item...]}} */
    private JSONObject shopItems(Request request) throws Exception {
        String path = PathRequests.path(request);
        String cate = path.substring(path.lastIndexOf('/') + 1);
        boolean english = "en".equals(PathRequests.query(request).optString("language", request.connection.lang));
        JSONArray items = new JSONArray();
        for (String[] item : ITEMS) {
            if (item[1].equals(cate)) items.put(shopItem(item, english));
        }
        return new JSONObject().put("code", 0).put("msg", "").put("data", new JSONObject().put("content", items));
    }

    /** PURCHASE 1 [itemId, [name...]] -> {"ok":[chips], "data":{"money":chips}}: the item bought for each player named. */
    private JSONObject buyItem(Request request) throws Exception {
        Accounts.Account account = request.account();
        Connection link = request.connection;
        String id = request.arg(0);
        JSONArray names = request.args().optJSONArray(1);
        long price = -1;
        for (String[] item : ITEMS) {
            if (item[0].equals(id)) price = Long.parseLong(item[4]);
        }
        if (price < 0 || names == null || names.length() == 0) {
            throw new Request.Refused(1, link.text("Món quà không có", "No such item"));
        }
        for (int i = 0; i < names.length(); i++) {
            if (server.accounts.find(names.optString(i)) == null) {
                throw new Request.Refused(1, link.text("Không tìm thấy người chơi " + names.optString(i),
                                                       "Player not found: " + names.optString(i)));
            }
        }
        synchronized (account) {
            long total = price * names.length();
            if (total > account.chips) throw new Request.Refused(1, link.text("Bạn không đủ xu", "Not enough chips"));
            account.chips -= total;
        }
        server.tables.pushGift(account, names, Integer.parseInt(id), base() + "/shop/" + id + ".png", base() + "/shop/" + id + ".png");
        server.social.giftsReceived(names, id, base() + "/shop/" + id + ".png");
        // the lobby's reader takes data.money, the table's ok[0]
        return Request.ok(new JSONArray().put(account.chips)).put("data", new JSONObject().put("money", account.chips));
    }

    private JSONObject shopItem(String[] item, boolean english) throws JSONException {
        String picture = base() + "/shop/" + item[0] + ".png";
        return new JSONObject().put("item_id", Integer.parseInt(item[0])).put("cate_id", Integer.parseInt(item[1]))
            .put("item_name", english ? item[3] : item[2]).put("gcoin", Integer.parseInt(item[4])).put("ncoin", 0)
            .put("item_url", picture).put("item_url_large", picture).put("level_request", 0).put("permanent", 0)
            .put("message", "");
    }

    // ---- helpers ----

    /** The value of an issued, unused card of the provider; refused when the form is wrong or the card unknown. */
    private long useCard(Connection link, String provider, String code, String serial) throws Request.Refused {
        if (!code.matches("^[0-9]{12,15}$") || !serial.matches("^[0-9]{10,15}$")) {
            throw new Request.Refused(1, link.text("Mã thẻ hoặc số serial không đúng định dạng",
                                                   "The card code or serial has the wrong form"));
        }
        for (String[] card : CARDS) {
            if (card[0].equalsIgnoreCase(provider) && card[1].equals(code) && card[2].equals(serial)) {
                if (!usedCards.add(code)) break;
                return Long.parseLong(card[3]);
            }
        }
        throw new Request.Refused(1, link.text("Thẻ không đúng hoặc đã được sử dụng", "The card is wrong or used already"));
    }

    private static boolean isCardProvider(String provider) {
        for (String[] card : CARDS) {
            if (card[0].equals(provider)) return true;
        }
        return false;
    }

    /** The chips a card of this value buys. */
    static long chipsFor(long value) {
        for (long[] amount : AMOUNTS) {
            if (amount[0] == value) return amount[3] > 0 ? amount[3] : amount[1];
        }
        return value;
    }

    /** The store stand-in's signature of purchase data: Base64 of HMAC-SHA1 with STORE_KEY. */
    static String sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(STORE_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    Wallet wallet(Accounts.Account account) {
        return wallets.computeIfAbsent(account.name.toLowerCase(), name -> new Wallet());
    }

    /** The base of this server's loopback web address. */
    String base() {
        return "http://" + server.getHost() + ":" + server.getHttpPort();
    }

    /** "1.234.567": amounts as the client shows them. */
    static String formatMoney(long amount) {
        return String.format(java.util.Locale.ROOT, "%,d", amount).replace(',', '.');
    }

    /**
     * Sends the reply under another command (the server answers the USER requests of the shop as
     * PURCHASE, BUY_CHIP or FILL_CARD with the request's type); the dispatcher then sends nothing.
     */
    static JSONObject answerAs(Request request, byte[] command, JSONObject reply) throws IOException {
        request.connection.server.log("reply as " + new String(command) + " " + reply);
        request.connection.reply(new Request(request.connection, command, request.type, request.senderId,
                                             request.crypto, request.text), reply.toString());
        return null;
    }

    /** The file a multipart body carries: its first part, less the part's headers; null for none. */
    private static byte[] filePart(byte[] body, String contentType) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = "--" + contentType.substring(at + "boundary=".length());
        // one char a byte, so that the offsets found are the body's
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf(boundary));
        int end = start < 0 ? -1 : text.indexOf("\r\n" + boundary, start);
        return end < 0 ? null : Arrays.copyOfRange(body, start + 4, end);
    }

    private static JSONArray row(String code, String label) {
        return new JSONArray().put(code).put(label);
    }
}
