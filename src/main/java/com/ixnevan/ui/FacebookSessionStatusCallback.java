/*
 * Passes each Facebook session status change to LoginHomeActivity.onSessionStateChange, sending
 * only the session; the state and error arguments are not used.
 */
package com.ixnevan.ui;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;

final class FacebookSessionStatusCallback
implements StatusCallback {
	final LoginHomeActivity activity;

	FacebookSessionStatusCallback(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void call(Session session, SessionState state, Exception error) {
		this.activity.onSessionStateChange(session);
	}
}
