/*
 * Same steps as FacebookServerLoginRunnable, but reached through FacebookWebLoginCallback. A
 * "facebook" LoginHandler receives the credentials and the application object, then
 * AccountApi.sendRegistrationInfo sends them; any exception is printed and ends the run.
 */
package com.ixnevan.ui;

import com.ixnevan.api.service.AccountApi;
import com.ixnevan.us.login.LoginHandler;

final class FacebookWebLoginRunnable
implements Runnable {
	final FacebookWebLoginCallback	owner;

	final String					userId;

	final String					password;

	FacebookWebLoginRunnable(FacebookWebLoginCallback owner, String userId, String password) {
		this.owner = owner;
		this.userId = userId;
		this.password = password;
	}

	@Override
	public final void run() {
		try {
			LoginHandler handler = new LoginHandler(this.owner.activity, "facebook");
			handler.setCredentials(this.userId, this.password, (MyApplication)this.owner.activity.getApplication(), "facebook");
			AccountApi.sendRegistrationInfo(handler, this.userId, this.password, this.owner.activity);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
