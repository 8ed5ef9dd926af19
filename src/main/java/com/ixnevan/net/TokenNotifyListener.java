/*
 * Waits for notification 5 on "NETWORK_NOTIFICATION", then sends the stored session to the server
 * in a SWITCH_HOST request. SwitchResultCallback handles the reply. The listener then unregisters
 * itself, so the request goes out only once.
 */
package com.ixnevan.net;

import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.NetworkListener;
import com.ixnevan.api.service.NotificationCenter;
import com.ixnevan.api.service.RequestSender4;
import com.ixnevan.utils.Logger;

import org.json.JSONStringer;

final class TokenNotifyListener implements NetworkListener {
    final ServerConnection connection;

    TokenNotifyListener(final ServerConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void onNotification(final String key, final int notification, String result) {
        if (key.equals("NETWORK_NOTIFICATION")) {
            Logger.log(ServerConnection.logTags[connection.tagIndex], "receiveNotification "
                                                                    + NotificationCenter.getName(notification));
            if (notification == 5) {
                ResponseCallback callback = new SwitchResultCallback(this);
                try {
                    // The body is a one-element JSON array holding the session, such as ["abc"],
                    // which RequestSender4 turns into bytes.
                    JSONStringer js = new JSONStringer().array().value(connection.application.getSession());
                    byte[] bytes = RequestSender4.toEncodedBytes(js.endArray().toString());

                    // Flag 0 with crypto 1 makes an encoded request. ReadThread matches the reply
                    // by sender id, which here is the callback's hash code.
                    Packet bm = new Packet((byte) 0, (byte) 1, Commands.SWITCH_HOST,
                                           (byte) 0, callback.hashCode(), bytes);

                    bm.expectsReply = true;
                    connection.enqueueRequest(bm, callback);
                } catch (Exception e) {
                    // A failure is only printed, and the listener is still removed, so this
                    // listener makes no second attempt.
                    e.printStackTrace();
                }
                // remove the listener
                NotificationCenter.getInstance().removeListener("NETWORK_NOTIFICATION", this);
            }
        }
    }
}
