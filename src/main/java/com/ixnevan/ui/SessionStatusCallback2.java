package com.ixnevan.ui;

import com.facebook.Session;
import com.facebook.SessionState;
import com.ixnevan.utils.Logger;

/**
 * Facebook session changes of the free-chip feed: once the session is open, the screen goes on
 * (onSessionOpened loads the friends to invite).
 */
final class SessionStatusCallback2 implements Session.StatusCallback {
	final FreeChipsActivity3 activity;

	SessionStatusCallback2(FreeChipsActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public final void call(Session session, SessionState state, Exception exception) {
		Logger.debug("BaseActivityOutGame", "Session state = " + state);
		activity.onSessionOpened(session);
	}
}
