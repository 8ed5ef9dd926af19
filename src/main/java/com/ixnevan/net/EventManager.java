package com.ixnevan.net;

import com.ixnevan.api.service.Commands;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.Message2;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the server's pushes (flag 1 packets) to the registered handlers, on the thread that
 * dispatches them. Commands with a PushListener (TCP_PUSH, UDT_PUSH) go to it. Every other push
 * goes to each PacketHandler as an array or an object packet, and by its command to the screens:
 * <ul>
 * <li>object bodies: MESSAGE and FRIEND_LIST_UPDATE to onResponse; EVENT (gifts) to ConnectionListener.onServerResponse;
 * one with a nonzero "code" to ConnectionListener.onFailure; the rest (table events such as
 * EVENT_GAME_UPDATE) to ConnectionListener.onSuccess;</li>
 * <li>array bodies: MESSAGE [sender, text] to ChannelListener.onText; NOTICE to onArrayUpdate;
 * LOBBY_EVENT to onArrayReceived; EVENT to ConnectionListener.onArrayAck; TABLE_COMMAND to
 * onArrayPush; ROUND_COMMAND to onArrayData; GAME_COMMAND to ConnectionListener.onErrorResponse and
 * ErrorHandler.onResult(type, message).</li>
 * </ul>
 */
public final class EventManager {

    /** Takes UDT_PUSH objects; nothing is set by default, and then they are only logged. */
    public interface DefaultListener {
        void onMessage(byte[] command, JSONObject data, int code);
    }

    private static EventManager instance;

    public DefaultListener defaultListener;

    private final List<PushListener> pushListeners = new CopyOnWriteArrayList<PushListener>();
    private final List<PacketHandler> packetHandlers = new CopyOnWriteArrayList<PacketHandler>();
    private final List<ChannelListener> channelListeners = new CopyOnWriteArrayList<ChannelListener>();
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
    private final List<ErrorHandler> errorHandlers = new CopyOnWriteArrayList<ErrorHandler>();

    private EventManager() {
        pushListeners.add(new TcpPushListener(this, (byte) 0));
        pushListeners.add(new UdpPushListener(this, (byte) 0));
    }

    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    public static boolean isEvent(byte[] command, byte[] event) {
        return Arrays.equals(command, event);
    }

    public void register(PacketHandler handler) {
        if (!packetHandlers.contains(handler)) packetHandlers.add(handler);
    }

    public void register(ChannelListener listener) {
        if (!channelListeners.contains(listener)) channelListeners.add(listener);
    }

    public void register(ConnectionListener listener) {
        if (!connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    public void register(ErrorHandler handler) {
        if (!errorHandlers.contains(handler)) errorHandlers.add(handler);
    }

    /** Removes the object from every kind of handler it was registered as. */
    public void unregister(Object handler) {
        packetHandlers.remove(handler);
        channelListeners.remove(handler);
        connectionListeners.remove(handler);
        errorHandlers.remove(handler);
    }

    public void dispatch(Message2 message) {
        String command = new String(message.command);
        for (PushListener listener : pushListeners) {
            if (listener.getCommand().equals(command)) {
                if (message instanceof BinaryMessage) {
                    listener.onBinaryMessage((BinaryMessage) message);
                } else {
                    listener.onResponse((ServerResponse) message);
                }
                return;
            }
        }
        deliver(message);
    }

    void deliver(Message2 message) {
        try {
            if (message instanceof BinaryMessage) {
                deliverArray((BinaryMessage) message);
            } else {
                deliverObject((ServerResponse) message);
            }
        } catch (JSONException e) {
            Logger.error("EventManager", "dispatch " + new String(message.command) + ": " + e.getMessage(), e);
        }
    }

    private void deliverArray(BinaryMessage message) throws JSONException {
        byte[] command = message.command;
        JSONArray data = message.data;
        for (PacketHandler handler : packetHandlers) {
            handler.onArrayPacket(command, message.code, data);
        }
        if (isEvent(command, Commands.MESSAGE)) {
            for (ChannelListener listener : channelListeners) {
                listener.onText(data.getString(0), data.getString(1));
            }
        } else if (isEvent(command, Commands.NOTICE)) {
            for (ChannelListener listener : channelListeners) {
                listener.onArrayUpdate(data);
            }
        } else if (isEvent(command, Commands.LOBBY_EVENT)) {
            for (ChannelListener listener : channelListeners) {
                listener.onArrayReceived(data);
            }
        } else if (isEvent(command, Commands.EVENT)) {
            for (ConnectionListener listener : connectionListeners) {
                listener.onArrayAck(data);
            }
        } else if (isEvent(command, Commands.TABLE_COMMAND)) {
            for (ConnectionListener listener : connectionListeners) {
                listener.onArrayPush(data);
            }
        } else if (isEvent(command, Commands.ROUND_COMMAND)) {
            for (ConnectionListener listener : connectionListeners) {
                listener.onArrayData(data);
            }
        } else if (isEvent(command, Commands.GAME_COMMAND)) {
            for (ConnectionListener listener : connectionListeners) {
                listener.onErrorResponse(message);
            }
            for (ErrorHandler handler : errorHandlers) {
                handler.onResult(message.code, message);
            }
        }
    }

    private void deliverObject(ServerResponse response) throws JSONException {
        byte[] command = response.command;
        for (PacketHandler handler : packetHandlers) {
            handler.onObjectPacket(command, response.code, response.data);
        }
        if (isEvent(command, Commands.MESSAGE)) {
            for (ChannelListener listener : channelListeners) {
                listener.onResponse(response);
            }
            for (ConnectionListener listener : connectionListeners) {
                if (!channelListeners.contains(listener)) listener.onResponse(response);
            }
        } else if (isEvent(command, Commands.EVENT)) {
            for (ConnectionListener listener : connectionListeners) {
                listener.onServerResponse(response);
            }
        } else if (isEvent(command, Commands.FRIEND_LIST_UPDATE)) {
            for (ChannelListener listener : channelListeners) {
                listener.onResponse(response);
            }
        } else if (response.has("code") && response.getInt("code") != 0) {
            String text = response.has("msg") ? response.getString("msg") : "";
            for (ConnectionListener listener : connectionListeners) {
                listener.onFailure(text, response.getInt("code"));
            }
        } else {
            for (ConnectionListener listener : connectionListeners) {
                listener.onSuccess(response);
            }
        }
    }
}
