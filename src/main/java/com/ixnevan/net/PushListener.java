package com.ixnevan.net;

import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.ServerResponse;

/**
 * Takes the server pushes of one command (see EventManager): array bodies as BinaryMessage,
 * object bodies as ServerResponse.
 */
interface PushListener {

    String getCommand();

    void onBinaryMessage(BinaryMessage message);

    void onResponse(ServerResponse response);
}
