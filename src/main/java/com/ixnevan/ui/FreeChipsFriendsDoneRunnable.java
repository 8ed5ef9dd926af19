/*
 * Runs on the main thread after parsing: it hides the loading dialog and sends the invite to the
 * collected friend ids.
 */
package com.ixnevan.ui;

final class FreeChipsFriendsDoneRunnable implements Runnable {
	final FreeChipsFriendParser parser;

	FreeChipsFriendsDoneRunnable(FreeChipsFriendParser parser) {
		this.parser = parser;
	}
	
	@Override
	public final void run() {
		parser.owner.activity.showLoadingDialog(false);
		parser.owner.activity.sendInvite(parser.owner.activity.friends);
	}
}
