package com.ixnevan.us.profile;

import org.json.JSONArray;

/**
 * Fills the profile panel's gift grid, on the UI thread.
 */
final class GiftItemsTask implements Runnable {
	final ProfilePanelNew panel;
	final JSONArray gifts;

	GiftItemsTask(ProfilePanelNew panel, JSONArray gifts) {
		this.panel = panel;
		this.gifts = gifts;
	}

	@Override
	public final void run() {
		panel.setGiftItems(gifts);
	}
}
