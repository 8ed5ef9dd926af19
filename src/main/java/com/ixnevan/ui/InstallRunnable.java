package com.ixnevan.ui;

final class InstallRunnable implements Runnable {

	final DownloadProgressListener downloadListener;

	InstallRunnable(DownloadProgressListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	@Override
	public final void run() {
		// Fills the progress bar to its full value of 100, then starts installUpdate on the
		// listener's activity.
		downloadListener.activity.progressBar.setProgress(100);
		downloadListener.activity.installUpdate();
	}
}
