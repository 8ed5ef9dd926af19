/*
 * Runs RegisterActivity.sendReferral for the newly registered username on its own thread, off the
 * main thread.
 */
package com.ixnevan.ui;

final class RegisterBackgroundThread extends Thread {
	
	final RegisterCallback owner;
	
	RegisterBackgroundThread(RegisterCallback callback) {
		this.owner = callback;
	}

	@Override
	public final void run() {
		RegisterActivity.sendReferral(owner.activity.getApplicationContext(),
				owner.username);
	}
}
