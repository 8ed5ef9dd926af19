package com.ixnevan.utils.upload;

/**
 * Delivers one upload message to the LobbyMessage's listener on the main thread.
 */
final class ListenerTask implements Runnable {
	final LobbyMessage owner;
	final int type;
	final String message;

	ListenerTask(LobbyMessage owner, int type, String message) {
		this.owner = owner;
		this.type = type;
		this.message = message;
	}

	@Override
	public void run() {
		owner.deliver(type, message);
	}
}
