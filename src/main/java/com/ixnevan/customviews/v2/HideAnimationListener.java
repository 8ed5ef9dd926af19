package com.ixnevan.customviews.v2;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a hide(): the indicator goes when the collapse starts, and the folder is removed once it
 * has ended.
 */
final class HideAnimationListener implements Animation.AnimationListener {
	/**
	 * The folder being hidden.
	 */
	final PopupFolder folder;

	HideAnimationListener(final PopupFolder folder) {
		this.folder = folder;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		// Removal is posted to a later pass of the message loop, as in FolderAnimationListener.
		this.folder.post(new FolderRemoveTask(this));
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
		this.folder.pagerIndicator.setVisibility(View.INVISIBLE);
	}
}
