/*
 * Reacts to Facebook session state changes started by authenticateFacebook, and only an open
 * session leads anywhere. With the email permission it sends a "me" request at once. Without it,
 * it asks for the app's read permissions, refreshes them and still sends the request; the answer
 * goes to the panel's FacebookMeCallback.
 */
package com.ixnevan.us.profile;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.ixnevan.ui.MyApplication;
import com.ixnevan.utils.Logger;

final class SessionStatusCallback implements Session.StatusCallback {
	final ProfilePanelNew panel;

	SessionStatusCallback(ProfilePanelNew panelNew) {
		this.panel = panelNew;
	}

	@Override
	public final void call(Session session, SessionState state, Exception exception) {

		Logger.log(ProfilePanelNew.TAG, "onSessionStateChange");
		Logger.log(ProfilePanelNew.TAG, session.toString());

		Logger.log("sessionTokenDueDate", session.getExpirationDate().toString());

		if (session.isOpened()) {
			if (session.getPermissions().contains("email")) {
				Request.executeBatchAsync(Request.newMeRequest(session, panel.graphUserCallback));
			} else {
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
						panel.baseActivity, MyApplication.facebookPermissions);
				session.requestNewReadPermissions(newPermissionsRequest);
				session.refreshPermissions();
				Request.executeBatchAsync(Request.newMeRequest(session, panel.graphUserCallback));
			}
		}

	}

}
