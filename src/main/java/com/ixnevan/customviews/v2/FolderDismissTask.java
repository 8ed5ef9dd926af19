package com.ixnevan.customviews.v2;

final class FolderDismissTask implements Runnable {
	/**
	 * The FolderAnimationListener to which this class belongs.
	 */
	final FolderAnimationListener owner;

	/**
	 * Create a task for dismissing the attached View.
	 * 
	 * @param o
	 *            The FolderAnimationListener.
	 */
	FolderDismissTask(final FolderAnimationListener o) {
		this.owner = o;
	}

	/**
	 * Remove the view from the parent view and clear what must clear.
	 */
	@Override
	public final void run() {
		// removeView has to come first, because reset() sets parentLayout to null.
		this.owner.folder.parentLayout.removeView(this.owner.folder);
		this.owner.folder.reset();
	}
}
