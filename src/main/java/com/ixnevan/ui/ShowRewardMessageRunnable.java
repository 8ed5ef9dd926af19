/*
 * Runs on the main thread after a successful reward claim: it shows the server message in a dialog
 * and redraws the feed after the item's rewarded flag has changed.
 */
package com.ixnevan.ui;

final class ShowRewardMessageRunnable implements Runnable {
	final RewardCallback callback;
	final String message;
	
	ShowRewardMessageRunnable(RewardCallback callback, String message) {
		this.callback = callback;
		this.message = message;
	}
	
	@Override
	public final void run() {
		this.callback.listener.activity.createMessageDialog(message, null)
				.show();
		this.callback.listener.activity.friendAdapter.notifyDataSetChanged();
	}
}
