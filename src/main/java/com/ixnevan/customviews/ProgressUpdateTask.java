package com.ixnevan.customviews;

/**
 * Runs one tick of the progress view.
 */
final class ProgressUpdateTask implements Runnable {

	/** The view. */
	final ProgressView	view;

	/**
	 * Instantiates a new progress update task.
	 *
	 * @param view the view
	 */
	ProgressUpdateTask(ProgressView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// One tick per run. Whoever posts this task decides how often it runs.
		this.view.tick();
	}

}
