package com.ixnevan.ui;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Forwards each session status change to the invite screen; the state and exception arguments are
 * dropped.
 */
final class SessionStatusCallback implements Session.StatusCallback {
	final FacebookInviteActivity activity;

	SessionStatusCallback(FacebookInviteActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * on session changed.
	 */
	@Override
	public final void call(Session session, SessionState state, Exception exception) {
		activity.onSessionChanged(session);
	}
}
