/*
 * Takes the faded chip view off the chip controller's wrapper, reaching both through the fade
 * listener's move listener.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

final class ChipRemoveRunnable implements Runnable {

	final ChipFadeAnimationListener listener;
	
	ChipRemoveRunnable(ChipFadeAnimationListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		listener.listener.controller.chipWrapper.removeView(listener.listener.chip);
	}

}
