package com.ixnevan.customviews;

import java.util.Observable;
import java.util.Observer;

/**
 * Observe avatar changes
 */
final class AvatarObserver implements Observer {
	/** The panel. */
	final ProfilePanel	panel;

	/**
	 * Instantiates a new avatar observer.
	 *
	 * @param panel the panel
	 */
	AvatarObserver(ProfilePanel panel) {
		this.panel = panel;
	}

	/**
	 * Update.
	 *
	 * @param observable the observable
	 * @param data the data
	 */
	@Override
	public final void update(Observable observable, Object data) {
		// The observable may notify from any thread. The update is posted to the panel's handler
		// so the avatar view is changed on that thread.
		this.panel.handler.post(new AvatarUpdateTask(this, data));
	}
}
