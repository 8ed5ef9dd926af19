/*
 * Follows the fade-out that ChipMoveAnimationListener starts on a chip; when the fade ends it
 * posts a ChipRemoveRunnable to the chip controller's handler, which takes the chip view off the
 * chip wrapper.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.view.animation.Animation;

final class ChipFadeAnimationListener implements Animation.AnimationListener {

	final ChipMoveAnimationListener listener;
	
	ChipFadeAnimationListener(ChipMoveAnimationListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		listener.controller.handler.post(new ChipRemoveRunnable(this));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

}
