package com.ixnevan.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in game server for local runs and tests: the URL services the client calls during
 * start-up, on a loopback HTTP port. /services/proxy.php names the game server ("host:port") as
 * LoadingIpCallback reads it, /server-info answers as ServerConnection.loadServerInfo reads it,
 * /ip2location gives "0" (any answer but "1" lets start-up go on), /hotline the hotline text;
 * other paths get an empty JSON result.
 */
final class HttpServices {
    static final String HOTLINE = "1900 0000";

    private final GameServer server;
    private HttpServer http;

    HttpServices(GameServer server) {
        this.server = server;
    }

    void start(InetSocketAddress address) throws IOException {
        http = HttpServer.create(address, 0);
        http.createContext("/services/proxy.php", exchange -> send(exchange, "text/plain", server.getHost() + ":" + server.getPort()));
        http.createContext("/server-info", exchange -> send(exchange, "application/json", serverInfo()));
        http.createContext("/ip2location", exchange -> send(exchange, "text/plain", "0"));
        http.createContext("/hotline", exchange -> send(exchange, "text/plain", HOTLINE));
        http.createContext("/upload", server.shop::upload);
        http.createContext("/services/ingame/", server.shop::page);
        http.createContext("/services/announcement/index.php", server.social::announcements);
        http.createContext("/services/hotline.php", server.social::hotline);
        http.createContext("/forum/", server.social::forum);
        http.createContext("/apis/xoso/getresult", server.lottery::http);
        http.createContext("/autologin.php", server.social::forum);
        http.createContext("/", exchange -> send(exchange, "application/json", "{\"code\":0,\"msg\":\"\",\"data\":[]}"));
        http.start();
    }

    int getPort() {
        return http.getAddress().getPort();
    }

    void stop() {
        if (http != null) http.stop(0);
    }

    /** {"data":{"expired","code":0,"ip2location":[url],"dns":[url],"server":{"ip","port"}}} */
    String serverInfo() {
        try {
            String base = "http://" + server.getHost() + ":" + getPort();
            String expired = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
            JSONObject info = new JSONObject()
                .put("expired", expired)
                .put("code", 0)
                .put("ip2location", new JSONArray().put(base + "/ip2location"))
                .put("dns", new JSONArray().put(base + "/server-info"))
                .put("server", new JSONObject().put("ip", server.getHost()).put("port", server.getPort()));
            return new JSONObject().put("data", info).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void send(HttpExchange exchange, String type, String body) throws IOException {
        send(server, exchange, type, body);
    }

    /** Logs the request and answers it 200 with a UTF-8 text body of the given type. */
    static void send(GameServer server, HttpExchange exchange, String type, String body) throws IOException {
        server.log("http " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
        respond(exchange, 200, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers a request with a status, a content type and a body (an empty body sends none). */
    static void respond(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The whole of a request body. */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
