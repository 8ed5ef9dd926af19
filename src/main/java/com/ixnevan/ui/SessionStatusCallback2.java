package com.ixnevan.ui;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.ixnevan.utils.Logger;

/**
 * Facebook session changes of the free-chip feed: once the session is open, the action that opened
 * it goes on, once: a link sends the profile on to the server, a share opens the feed dialog for its
 * entry, an invite loads the friends to invite (onSessionOpened).
 */
final class SessionStatusCallback2 implements Session.StatusCallback {
	final FreeChipsActivity3 activity;
	/** The feed action waiting for the session (AUTHENTICATE, SHARE or FACEBOOK_INVITE), and a share's entry. */
	FeedType pending;
	FeedItem shareItem;

	SessionStatusCallback2(FreeChipsActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public final void call(Session session, SessionState state, Exception exception) {
		Logger.debug("BaseActivityOutGame", "Session state = " + state);
		if (!session.isOpened() || pending == null) {
			return;
		}
		final FeedType action = pending;
		pending = null;
		if (action == FeedType.AUTHENTICATE) {
			Request.executeBatchAsync(Request.newMeRequest(session, activity.userCallback));
		} else if (action == FeedType.SHARE) {
			activity.shareFeed(shareItem);
		} else {
			activity.onSessionOpened(session);
		}
	}
}
