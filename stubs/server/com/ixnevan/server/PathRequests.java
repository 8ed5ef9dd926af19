package com.ixnevan.server;

import com.ixnevan.api.service.Commands;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in game server for local runs and tests: the path requests (PATH_REQUEST 88, and 86 of
 * the older sender) {"path", "query", "protocol"}, handed to the handler registered for the path.
 * A path ending in "/" is a prefix: it answers every path under it. Several parts of the server
 * register their paths here ({@link #on}), since the command and type are the same for all.
 */
public final class PathRequests {
    private final Map<String, GameServer.Handler> paths = new ConcurrentHashMap<>();

    PathRequests(GameServer server) {
        server.on(Commands.PATH_REQUEST, 88, this::dispatch);
        server.on(Commands.PATH_REQUEST, 86, this::dispatch);
    }

    /** Registers the handler of a path (or of every path under a prefix ending in "/"). */
    public void on(String path, GameServer.Handler handler) {
        paths.put(path, handler);
    }

    /** The request's path, without its query part (nor the scheme and host of a full URL). */
    public static String path(Request request) throws Exception {
        String path = request.object().optString("path", "").replaceFirst("^https?://[^/]*", "");
        int query = path.indexOf('?');
        return query < 0 ? path : path.substring(0, query);
    }

    /** The request's query object (never null). */
    public static JSONObject query(Request request) throws Exception {
        JSONObject query = request.object().optJSONObject("query");
        return query == null ? new JSONObject() : query;
    }

    private JSONObject dispatch(Request request) throws Exception {
        String path = path(request);
        GameServer.Handler handler = paths.get(path);
        if (handler == null) {
            String longest = null;
            for (String prefix : paths.keySet()) {
                if (prefix.endsWith("/") && path.startsWith(prefix)
                    && (longest == null || prefix.length() > longest.length())) {
                    longest = prefix;
                }
            }
            if (longest != null) handler = paths.get(longest);
        }
        if (handler == null) {
            throw new Request.Refused(404, request.connection.text("Không tìm thấy " + path, "Not found: " + path));
        }
        return handler.handle(request);
    }
}
