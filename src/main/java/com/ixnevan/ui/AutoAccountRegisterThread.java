/*
 * Runs RegisterActivity.sendReferral for a newly created account name on its own thread, using the
 * application context of the creating callback's activity.
 */
package com.ixnevan.ui;

final class AutoAccountRegisterThread
extends Thread {
	final String						account;

	final AutoAccountCreateCallback	outer;

	AutoAccountRegisterThread(AutoAccountCreateCallback owner, String username) {
		this.outer = owner;
		this.account = username;
	}

	@Override
	public final void run() {
		RegisterActivity.sendReferral(this.outer.activity.getApplicationContext(), this.account);
	}
}
