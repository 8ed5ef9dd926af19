package com.ixnevan.customviews;

/**
 * Invalidate task to update UI.
 */
final class ProgressInvalidateTask implements Runnable {

	/** The view. */
	final ProgressView	view;

	/**
	 * Instantiates a new progress invalidate task.
	 *
	 * @param view the view
	 */
	ProgressInvalidateTask(ProgressView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// Posted as a task so the redraw is requested on the thread that runs it.
		this.view.invalidate();
	}

}
