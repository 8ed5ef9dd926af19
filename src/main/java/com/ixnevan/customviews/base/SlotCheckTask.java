/*
 * Sets the slot's current player's cash to currentValue, unless current is null or equals
 * previous.
 */
package com.ixnevan.customviews.base;

final class SlotCheckTask implements Runnable {
	final CardSlot owner;

	SlotCheckTask(CardSlot slot) {
		owner = slot;
	}

	@Override
	public final void run() {
		if (owner.current == null || owner.current.equals(owner.previous))
			return;
		owner.current.setCash(owner.currentValue);
	}
}
