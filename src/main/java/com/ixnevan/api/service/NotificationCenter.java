package com.ixnevan.api.service;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Named notifications within the app. ServerConnection posts the connection's state under
 * "NETWORK_NOTIFICATION" (see {@link #getName(int)} for the codes); the screens and queued requests
 * listen for it. Listeners are called on the main thread, in the order they were added.
 */
public final class NotificationCenter {

    private static NotificationCenter instance;

    private final Map<String, List<NetworkListener>> listeners = new HashMap<String, List<NetworkListener>>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NotificationCenter() {
    }

    public static synchronized NotificationCenter getInstance() {
        if (instance == null) {
            instance = new NotificationCenter();
        }
        return instance;
    }

    public void addListener(String name, NetworkListener listener) {
        synchronized (listeners) {
            List<NetworkListener> list = listeners.get(name);
            if (list == null) {
                list = new CopyOnWriteArrayList<NetworkListener>();
                listeners.put(name, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void removeListener(String name, NetworkListener listener) {
        synchronized (listeners) {
            List<NetworkListener> list = listeners.get(name);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    /** Removes every listener of the name. */
    public void unregisterAll(String name) {
        synchronized (listeners) {
            listeners.remove(name);
        }
    }

    public List<NetworkListener> getListeners(String name) {
        synchronized (listeners) {
            List<NetworkListener> list = listeners.get(name);
            return list == null ? new ArrayList<NetworkListener>() : new ArrayList<NetworkListener>(list);
        }
    }

    /** Calls each listener of the name on the main thread: at once when posted from it. */
    public void post(final String name, final int state, final String payload) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(name, state, payload);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(name, state, payload);
                }
            });
        }
    }

    private void deliver(String name, int state, String payload) {
        for (NetworkListener listener : getListeners(name)) {
            listener.onNotification(name, state, payload);
        }
    }

    /** The name of a NETWORK_NOTIFICATION state code, for the logs. */
    public static String getName(int state) {
        switch (state) {
            case -1: return "CONNECTING";
            case 0: return "CONNECTED_NO_SESSION";
            case 1: return "DISCONNECTED";
            case 2: return "CONNECT_FAILED";
            case 3: return "SESSION_RESTORED";
            case 4: return "SESSION_LOST";
            case 5: return "CONNECTED";
            case 6: return "CONNECTING_TO_HOST";
            case 7: return "NO_CONTEXT";
            default: return "UNKNOWN_" + state;
        }
    }
}
