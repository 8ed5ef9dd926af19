/*
 * Runs on the update screen's handler for each progress event. It hides the chip progress view if
 * it is still visible, then sets the bar from the downloader's progress.
 */
package com.ixnevan.ui;

import android.view.View;

final class ProgressUpdateRunnable implements Runnable {

	final DownloadProgressListener downloadListener;

	ProgressUpdateRunnable(DownloadProgressListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	@Override
	public final void run() {
		if (downloadListener.activity.progressBarChip.getVisibility() == View.VISIBLE)
			downloadListener.activity.progressBarChip.setVisibility(View.INVISIBLE);
		// getProgress is scaled by 100 and truncated to fit the bar's max of 100. For example,
		// 0.457 becomes 45.
		downloadListener.activity.progressBar
				.setProgress((int) (downloadListener.activity.downloader.getProgress() * 100.0));
	}
}
