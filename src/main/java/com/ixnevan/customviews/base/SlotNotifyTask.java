/*
 * Sets the slot's previous player's cash back to previousValue, if a previous player is set.
 */
package com.ixnevan.customviews.base;

final class SlotNotifyTask implements Runnable {
	final CardSlot owner;

	SlotNotifyTask(CardSlot slot) {
		owner = slot;
	}

	@Override
	public final void run() {
		if (owner.previous != null)
			owner.previous.setCash(owner.previousValue);
	}
}
