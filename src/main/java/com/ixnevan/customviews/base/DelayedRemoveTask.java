/*
 * Runnable that adds state.amount to state.player's cash, then detaches state.view from
 * state.parent.
 */
package com.ixnevan.customviews.base;

final class DelayedRemoveTask implements Runnable {
	final RemovalState state;

	DelayedRemoveTask(RemovalState removalState) {
		state = removalState;
	}

	@Override
	public void run() {
		long cash = state.player.getCash() + state.amount;
		state.player.setCash(cash);
		state.parent.removeView(state.view);
	}
}
