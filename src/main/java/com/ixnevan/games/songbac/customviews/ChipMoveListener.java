package com.ixnevan.games.songbac.customviews;

import android.view.View;
import android.view.animation.Animation;

import com.ixnevan.customviews.base.ChipCallback;

/**
 * End of one chip's flight: the chip is taken off the board when it left it (removed after the
 * animation, on the next pass of the UI thread), and the callback of the move is called when
 * the last chip of the move has arrived (remaining counts them down).
 */
final class ChipMoveListener implements Animation.AnimationListener, Runnable {
	final GameChipControllerSongBac controller;
	final View chip;
	final boolean remove;
	final int[] remaining;
	final ChipCallback callback;

	ChipMoveListener(GameChipControllerSongBac controller, View chip, boolean remove, int[] remaining,
			ChipCallback callback) {
		this.controller = controller;
		this.chip = chip;
		this.remove = remove;
		this.remaining = remaining;
		this.callback = callback;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (remove) {
			controller.post(this);
		}
		remaining[0]--;
		if (remaining[0] == 0 && callback != null) {
			callback.onComplete();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void run() {
		chip.clearAnimation();
		controller.removeView(chip);
	}
}
