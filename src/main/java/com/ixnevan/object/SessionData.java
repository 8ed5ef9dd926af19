package com.ixnevan.object;

import java.util.Hashtable;

/**
 * Values that belong to the current server session. ServerConnection clears them when the link
 * drops, so nothing from a lost session is read after a reconnect.
 */
public final class SessionData {

	private static final SessionData instance = new SessionData();

	private final Hashtable<String, Object> values = new Hashtable<String, Object>();

	private SessionData() {
	}

	public static SessionData getInstance() {
		return instance;
	}

	public final void clear() {
		values.clear();
	}
}
