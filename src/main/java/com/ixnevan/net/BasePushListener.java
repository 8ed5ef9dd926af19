package com.ixnevan.net;

import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.ServerResponse;

/**
 * A PushListener that hands what it receives on to the event manager's handlers, as any other
 * push; subclasses name the command.
 */
abstract class BasePushListener implements PushListener {
    private final EventManager manager;

    BasePushListener(EventManager manager, byte ignored) {
        this.manager = manager;
    }

    @Override
    public void onBinaryMessage(BinaryMessage message) {
        manager.deliver(message);
    }

    @Override
    public void onResponse(ServerResponse response) {
        manager.deliver(response);
    }
}
