package com.ixnevan.customviews.v2;

import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * Ends a dismiss(): clears dismissing, tells the caller, then removes the folder.
 */
final class FolderAnimationListener implements Animation.AnimationListener {
	/**
	 * The folder to dismiss.
	 */
	final PopupFolder folder;

	/**
	 * The listener to be notified on dismiss operation.
	 */
	final PopupWindow.OnDismissListener listener;

	/**
	 * Create a listener for FolderAnimation.
	 * 
	 * @param folder
	 *            The folder to dismiss.
	 * @param listener
	 *            The listener to be notified on dismiss operation.
	 */
	FolderAnimationListener(PopupFolder folder, PopupWindow.OnDismissListener listener) {
		this.folder = folder;
		this.listener = listener;
	}

	/**
	 * Reset the dismissing flag, notify the OnDismissListener and remove the folder.
	 * 
	 * @param animation
	 *            The animation
	 */
	@Override
	public final void onAnimationEnd(final Animation animation) {
		// Lets hide() start a collapse again.
		this.folder.dismissing = false;
		if (this.listener != null) {
			// Runs while the folder is still attached; removal happens later.
			this.listener.onDismiss();
		}
		// Removal is posted to a later pass of the message loop instead of being done inside the
		// animation callback.
		this.folder.post(new FolderDismissTask(this));
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
		this.folder.pagerIndicator.setVisibility(View.INVISIBLE);
	}
}
