package com.ixnevan.customviews.v2;

/**
 * Removes the folder once its hide animation ends.
 */
final class FolderRemoveTask implements Runnable {
	/**
	 * The HideAnimationListener to which this class belongs.
	 */
	final HideAnimationListener owner;

	/**
	 * Create a task for removing a PopupFolder.
	 * 
	 * @param o
	 *            The HideAnimationListener.
	 */
	FolderRemoveTask(HideAnimationListener o) {
		this.owner = o;
	}

	@Override
	public final void run() {
		// Must run before reset(), which clears parentLayout.
		this.owner.folder.parentLayout.removeView(this.owner.folder);
		this.owner.folder.reset();
	}
}
