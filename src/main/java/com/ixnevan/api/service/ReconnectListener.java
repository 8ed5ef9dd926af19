package com.ixnevan.api.service;

import com.ixnevan.net.Packet;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.utils.Logger;

 /**
  * Holds one request that could not be sent while disconnected. Each queued request gets its own
  * instance.
  */
 final class ReconnectListener implements NetworkListener {
	final int type;
	final byte[] command;
	final ResponseCallback callback;
	final byte[] data;

	ReconnectListener(int type, byte[] command, ResponseCallback callback, byte[] data) {
		this.type = type;
		this.command = command;
		this.callback = callback;
		this.data = data;
	}

	// Sends the pending packet once the network notification reports state 3.
	@Override
	public final void onNotification(String name, int state, String payload) {
		Logger.log("Service", "receiveNotification " + this.type + " " + NotificationCenter.getName(state));
		if(name.equals("NETWORK_NOTIFICATION")) {
			// The listener removes itself on the first network notification, whatever the state.
			// Any state other than 3 drops the request, and the callback is never called.
			NotificationCenter.getInstance().removeListener("NETWORK_NOTIFICATION", this);
			switch(state) {
				case 3:
					Packet packet = new Packet((byte)0, (byte)1, this.command, (byte)(this.type & 255), this.callback.hashCode(), this.data);
					ServerConnection.getInstance().enqueueRequest(packet, this.callback);
					break;
				default:
					break;
			}
		}

	}
}
