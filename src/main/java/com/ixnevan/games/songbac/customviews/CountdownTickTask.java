package com.ixnevan.games.songbac.customviews;

/**
 * One tick of a SongbacProgressView's countdown.
 */
final class CountdownTickTask implements Runnable {
	final SongbacProgressView view;

	CountdownTickTask(SongbacProgressView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.update();
	}
}
