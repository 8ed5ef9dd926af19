/*
 * Passes each facebook session status change to the login activity's static handler. Only the
 * session is forwarded; the state and the exception are not.
 */
package com.ixnevan.ui;

import com.facebook.Session;
import com.facebook.SessionState;

final class SessionStatusCallback3 implements Session.StatusCallback {
    final LoginActivity activity;

    SessionStatusCallback3(LoginActivity act) {
        this.activity = act;
    }

    @Override
    public final void call(Session session, SessionState state, Exception exception) {
        LoginActivity.onSessionStateChanged(activity, session);
    }
}
