package com.ixnevan.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in game server for local runs and tests: the accounts, their chips and their session
 * tokens, kept in memory. User names are matched without regard to case.
 */
public final class Accounts {
    public static final long REGISTER_CHIPS = 100000;
    public static final long DEMO_CHIPS = 50000;

    /** One player. */
    public static final class Account {
        public final long id;
        public final String name;
        public volatile String password;
        public volatile long chips;
        public volatile String fullName = "";
        public volatile String phone = "";
        public volatile String email = "";
        public volatile String birthday = "";
        public volatile String city = "";
        public volatile int gender;
        public volatile boolean demo;
        /** The avatar picture's URL ("" for none) and the gifts received, [name, image URL]. */
        public volatile String avatar = "";
        public final java.util.List<String[]> gifts = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** The security question (an id of PROFILE 6, 0 for none) and its answer, for AUTH 4. */
        public volatile int question;
        public volatile String answer = "";
        /** The session token given at login; null when logged out. */
        public volatile String token;
        /** The game and table the player sits at, for the re-auth reply; null when not seated. */
        public volatile String game;
        public volatile String table;

        Account(long id, String name, String password, long chips) {
            this.id = id;
            this.name = name;
            this.password = password;
            this.chips = chips;
        }
    }

    private final Map<String, Account> byName = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, Account> byDevice = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1001;

    /** A new account; refused when the name is taken. */
    public synchronized Account create(String name, String password, long chips) throws Request.Refused {
        String key = name.toLowerCase(Locale.ROOT);
        if (byName.containsKey(key)) throw new Request.Refused(3, "taken");
        Account account = new Account(nextId++, name, password, chips);
        byName.put(key, account);
        return account;
    }

    /** Every account, in no particular order. */
    public synchronized java.util.List<Account> all() {
        return new java.util.ArrayList<>(byName.values());
    }

    public synchronized Account find(String name) {
        return name == null ? null : byName.get(name.toLowerCase(Locale.ROOT));
    }

    /** The demo account of a device, made on its first request with a generated name and password. */
    public synchronized Account demoFor(String device) throws Request.Refused {
        Account account = device.length() > 0 ? byDevice.get(device) : null;
        if (account == null) {
            String name;
            do {
                name = "guest" + (100000 + random.nextInt(900000));
            } while (find(name) != null);
            account = create(name, secret(8), DEMO_CHIPS);
            account.demo = true;
            if (device.length() > 0) byDevice.put(device, account);
        }
        return account;
    }

    /** Starts a session: a fresh token replaces the account's previous one. */
    public synchronized String openSession(Account account) {
        if (account.token != null) byToken.remove(account.token);
        account.token = secret(32);
        byToken.put(account.token, account);
        return account.token;
    }

    /** The account a token belongs to when it is that user's current token, else null. */
    public synchronized Account resume(String name, String token) {
        Account account = byToken.get(token);
        return account != null && account.name.equalsIgnoreCase(name) ? account : null;
    }

    public synchronized void closeSession(Account account) {
        if (account.token != null) byToken.remove(account.token);
        account.token = null;
    }

    /** Random lower-case hex text of the given length. */
    public String secret(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) builder.append(Character.forDigit(random.nextInt(16), 16));
        return builder.toString();
    }
}
