package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in game server for local runs and tests: it stands in for the game's server, speaking
 * the client's packet protocol (com.ixnevan.net.Packet, Compression, Commands) on a loopback TCP
 * port and its start-up URL services on a loopback HTTP port. Accounts, sessions and chips are
 * kept in memory; each request goes to the handler registered for its command and type, so later
 * games add theirs with {@link #on} / {@link #onAny}.
 *
 * Own process: {@code java com.ixnevan.server.GameServer [tcpPort [httpPort]]} (or the system
 * properties gameserver.port / gameserver.httpPort; 0 = any free port) prints
 * {@code GAME_SERVER tcp=<port> http=<port>} and runs until killed. Tests: {@code new GameServer()
 * .start()}, {@link #getPort()}, {@link #getHttpPort()}, {@link #addUser}, {@link #stop()}.
 */
public final class GameServer {
    /** Answers one request: the reply object, or null for none; Request.Refused for an error reply. */
    public interface Handler {
        JSONObject handle(Request request) throws Exception;
    }

    private static final int ANY_TYPE = Integer.MIN_VALUE;

    final Accounts accounts = new Accounts();
    final GameCatalog games = new GameCatalog();
    private final HttpServices http = new HttpServices(this);
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    public final PathRequests paths = new PathRequests(this);
    final ShopHandlers shop = new ShopHandlers(this);
    public final Tables tables = new Tables(this);
    public final Lobby lobby = new Lobby(this);
    public final SocialHandlers social = new SocialHandlers(this);
    public final FootballHandlers football = new FootballHandlers(this);
    final LotteryHandlers lottery = new LotteryHandlers(this);
    private final Set<Connection> connections = ConcurrentHashMap.newKeySet();
    private final int requestedPort;
    private final int requestedHttpPort;
    private volatile ServerSocket serverSocket;
    private volatile boolean logging = Boolean.getBoolean("gameserver.log");

    public GameServer() {
        this(0, 0);
    }

    public GameServer(int port, int httpPort) {
        this.requestedPort = port;
        this.requestedHttpPort = httpPort;
        new AccountHandlers(this).register();
        games.register(this);
        TienLenRules.register(this);
        MauBinhRules.register(this);
        new XamRules(this).register();
        new PhomRules(this).register();
        new BauCuaRules(this).register();
        new LongHoRules(this).register();
        new BaccaratRules(this).register();
        new XocDiaRules(this).register();
        BettingRules.register(this);
        BaiCaoRules.register(this);
        ChuongRules.register(this);
        BaCayRules.register(this);
        LiengMauRules.register(this);
    }

    public synchronized GameServer start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        serverSocket = new ServerSocket();
        serverSocket.bind(new InetSocketAddress(loopback, requestedPort));
        http.start(new InetSocketAddress(loopback, requestedHttpPort));
        Thread acceptor = new Thread(this::acceptLoop, "GameServer-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public synchronized void stop() {
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException e) {
            // closing anyway
        }
        http.stop();
        for (Connection connection : connections) connection.close();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public int getHttpPort() {
        return http.getPort();
    }

    /** The loopback address the server listens on, as text. */
    public String getHost() {
        return serverSocket.getInetAddress().getHostAddress();
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /** Registers the handler of one command and type. */
    public void on(byte[] command, int type, Handler handler) {
        handlers.put(key(command, type), handler);
    }

    /** Registers the handler of a command whatever its type. */
    public void onAny(byte[] command, Handler handler) {
        handlers.put(key(command, ANY_TYPE), handler);
    }

    // ---- for tests ----

    /** Adds a player who can log in with this password. */
    public Accounts.Account addUser(String name, String password, long chips) {
        try {
            return accounts.create(name, password, chips);
        } catch (Request.Refused e) {
            throw new IllegalArgumentException("user exists: " + name);
        }
    }

    /** A player's account (chips, password, session token), null when there is none. */
    public Accounts.Account getUser(String name) {
        return accounts.find(name);
    }

    public long getChips(String name) {
        return accounts.find(name).chips;
    }

    public void setChips(String name, long chips) {
        accounts.find(name).chips = chips;
    }

    /** Pushes a packet to every link the user is logged in on; returns how many got it. */
    public int push(String name, byte[] command, int type, Object body) {
        int count = 0;
        for (Connection connection : connections) {
            Accounts.Account account = connection.account;
            if (account != null && account.name.equalsIgnoreCase(name)) {
                try {
                    connection.push(command, type, body);
                    count++;
                } catch (IOException e) {
                    connection.close();
                }
            }
        }
        return count;
    }

    /** How many links the user is logged in on. */
    public int linksOf(String name) {
        int count = 0;
        for (Connection connection : connections) {
            Accounts.Account account = connection.account;
            if (account != null && account.name.equalsIgnoreCase(name)) count++;
        }
        return count;
    }

    /** Cuts every link the user is logged in on, as a lost network would; returns how many. */
    public int drop(String name) {
        int count = 0;
        for (Connection connection : connections) {
            Accounts.Account account = connection.account;
            if (account != null && account.name.equalsIgnoreCase(name)) {
                connection.close();
                count++;
            }
        }
        return count;
    }

    /** The language each open link last told (device info, login, language change). */
    public java.util.List<String> linkLanguages() {
        java.util.List<String> languages = new java.util.ArrayList<>();
        for (Connection connection : connections) languages.add(connection.lang);
        return languages;
    }

    // ---- inside ----

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                socket.setTcpNoDelay(true);
                Connection connection = new Connection(this, socket);
                connections.add(connection);
                Thread reader = new Thread(connection, "GameServer-link-" + socket.getPort());
                reader.setDaemon(true);
                reader.start();
                log("link opened from port " + socket.getPort());
            } catch (IOException e) {
                if (!serverSocket.isClosed()) log("accept failed: " + e.getMessage());
            }
        }
    }

    /** Runs the request's handler and writes its reply; unknown requests get an error reply. */
    void dispatch(Request request) throws IOException {
        log("request " + request);
        Handler handler = handlers.get(key(request.command, request.type));
        if (handler == null) handler = handlers.get(key(request.command, ANY_TYPE));
        JSONObject reply;
        if (handler == null) {
            reply = Request.error(1, "Unknown request " + new String(request.command) + " " + request.type);
        } else {
            try {
                reply = handler.handle(request);
            } catch (Request.Refused refused) {
                reply = Request.error(refused.code, refused.getMessage());
            } catch (Exception e) {
                reply = Request.error(1, "Bad request " + new String(request.command) + " " + request.type + ": " + e.getMessage());
            }
        }
        if (reply != null) {
            log("reply " + reply);
            request.connection.reply(request, reply.toString());
        }
    }

    /**
     * Binds an account to a link. A link the same account was logged in on before is told by the
     * forced-logout push (LOGOUT type -1 [message]) and loses the account.
     */
    void takeOver(Connection link, Accounts.Account account) {
        for (Connection other : connections) {
            if (other != link && other.account == account) {
                other.account = null;
                try {
                    other.push(Commands.LOGOUT, -1, "[" + JSONObject.quote(other.text(
                        "Tài khoản của bạn vừa đăng nhập ở nơi khác", "Your account has logged in elsewhere")) + "]");
                } catch (IOException e) {
                    other.close();
                }
            }
        }
        link.account = account;
    }

    void forget(Connection connection) {
        connections.remove(connection);
    }

    void log(String line) {
        if (logging) System.out.println("[GameServer] " + line);
    }

    private static String key(byte[] command, int type) {
        // types travel as one signed byte, so 200 and -56 name the same request
        return new String(command) + "/" + (type == ANY_TYPE ? "*" : String.valueOf((byte) type));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("gameserver.port", 0);
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("gameserver.httpPort", 0);
        GameServer server = new GameServer(port, httpPort).start();
        // accounts made before the first client comes: -Dgameserver.users=name:password:chips,...
        for (String user : System.getProperty("gameserver.users", "").split(",")) {
            String[] fields = user.split(":");
            if (fields.length == 3) server.addUser(fields[0], fields[1], Long.parseLong(fields[2]));
        }
        System.out.println("GAME_SERVER tcp=" + server.getPort() + " http=" + server.getHttpPort());
        System.out.flush();
        Thread.currentThread().join();
    }
}
