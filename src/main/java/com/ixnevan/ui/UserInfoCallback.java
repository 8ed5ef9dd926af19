package com.ixnevan.ui;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.ixnevan.utils.Logger;

/**
 * Answer of the Facebook "me" request. On the free-chips screen the user's profile is sent on to
 * the game server (FreeChipsActivity3.onFacebookUserLoaded); the invite-and-earn screen signs in
 * nobody, so there the user is only logged.
 */
final class UserInfoCallback implements Request.GraphUserCallback {
	final FreeChipsActivity3 activity;
	final SMSSendReceiveMoneyActivity receiveMoneyActivity;

	UserInfoCallback(FreeChipsActivity3 activity) {
		this.activity = activity;
		this.receiveMoneyActivity = null;
	}

	UserInfoCallback(SMSSendReceiveMoneyActivity activity) {
		this.activity = null;
		this.receiveMoneyActivity = activity;
	}

	@Override
	public final void onCompleted(GraphUser user, Response response) {
		if (activity != null) {
			FreeChipsActivity3.onFacebookUserLoaded(activity, user, response);
		} else if (user != null) {
			Logger.debug("BaseActivityOutGame", "Facebook user: " + user.getName());
		}
	}
}
