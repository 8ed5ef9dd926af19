package com.ixnevan.us.profile;

/**
 * What the profile panel asks of the screen that shows it.
 */
public interface ProfileCallback {

	/** A message of the panel to show. */
	void onMessage(String message);

	/** The profile has changed and must be loaded again. */
	void reloadProfile();

	/** Open the shop (gifts) from the panel. */
	void openShop();
}
