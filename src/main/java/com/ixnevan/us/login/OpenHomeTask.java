/*
 * Leaves the login screen for the home screen after a successful login. LoginHandler runs it on
 * the UI thread.
 */
package com.ixnevan.us.login;

import android.content.Intent;
import android.os.Bundle;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.ui.HomeActivity;

final class OpenHomeTask implements Runnable {
	final ServerResponse response; final LoginHandler owner;
	OpenHomeTask(LoginHandler handler, ServerResponse servers) {
		owner = handler;
		response = servers;
	}

	@Override
	public final void run() {
		owner.activity.setProgress(false);

		// The static flag is false only for the "demo" account type, so LOGIN_AS_GUEST below is
		// true only for demo logins.
		HomeActivity.hideLoginPanel = !owner.accountType.equals("demo");
		Bundle args = new Bundle();
		args.putString("DATA", response.toString());

		// owner.app comes from setCredentials, so this needs that call to have happened.
		Intent home = new Intent(owner.app.getApplicationContext(),HomeActivity.class);
		// These flags start the home screen in a fresh, cleared task, and the current activity is
		// finished right after.
		home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		home.putExtra("POPUP_RATE_DIALOG",true);
		home.putExtra("LOGIN_AS_GUEST",!HomeActivity.hideLoginPanel);

		owner.activity.startActivity(home);
		owner.activity.finish();
	}
}
