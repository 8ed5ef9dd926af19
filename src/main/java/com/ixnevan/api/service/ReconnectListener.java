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

	// Sends the pending packet once the link is up: state 0 (no session), 3 (session restored) or
	// 4 (session lost, the link itself is up).
	@Override
	public final void onNotification(String name, int state, String payload) {
		Logger.log("Service", "receiveNotification " + this.type + " " + NotificationCenter.getName(state));
		if(name.equals("NETWORK_NOTIFICATION")) {
			// The listener waits through the connecting states and removes itself once the link is
			// up or the connection has failed (2); a failed connection drops the request, and the
			// callback is never called.
			switch(state) {
				case 0:
				case 3:
				case 4:
					NotificationCenter.getInstance().removeListener("NETWORK_NOTIFICATION", this);
					Packet packet = new Packet((byte)0, (byte)1, this.command, (byte)(this.type & 255), this.callback.hashCode(), this.data);
					ServerConnection.getInstance().enqueueRequest(packet, this.callback);
					break;
				case 2:
					NotificationCenter.getInstance().removeListener("NETWORK_NOTIFICATION", this);
					break;
				default:
					break;
			}
		}

	}
}
