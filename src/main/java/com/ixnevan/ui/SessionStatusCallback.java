package com.ixnevan.ui;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Forwards each session status change to the screen that opened the session: the Facebook invite
 * screen (the state and exception arguments are dropped), the friend list (with the state), or
 * the invite-and-earn screen, which only logs the session.
 */
final class SessionStatusCallback implements Session.StatusCallback {
	final FacebookInviteActivity activity;
	final FriendListActivity friendListActivity;
	final SMSSendReceiveMoneyActivity receiveMoneyActivity;

	SessionStatusCallback(FacebookInviteActivity activity) {
		this.activity = activity;
		this.friendListActivity = null;
		this.receiveMoneyActivity = null;
	}

	SessionStatusCallback(FriendListActivity activity) {
		this.activity = null;
		this.friendListActivity = activity;
		this.receiveMoneyActivity = null;
	}

	SessionStatusCallback(SMSSendReceiveMoneyActivity activity) {
		this.activity = null;
		this.friendListActivity = null;
		this.receiveMoneyActivity = activity;
	}
	
	/**
	 * on session changed.
	 */
	@Override
	public final void call(Session session, SessionState state, Exception exception) {
		if (activity != null) {
			activity.onSessionStateChanged(session, state);
		} else if (friendListActivity != null) {
			friendListActivity.onSessionStateChanged(session, state);
		} else {
			SMSSendReceiveMoneyActivity.logSession(session);
		}
	}
}
