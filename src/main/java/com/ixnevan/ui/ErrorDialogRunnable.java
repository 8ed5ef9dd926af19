/*
 * Runs on the update screen's handler after a download error and shows managed dialog 1, the
 * retry-or-cancel dialog built in UpdateActivity.onCreateDialog.
 */
package com.ixnevan.ui;

final class ErrorDialogRunnable implements Runnable {

	final DownloadProgressListener downloadListener;

	ErrorDialogRunnable(DownloadProgressListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	@Override
	public final void run() {
		downloadListener.activity.showDialog(1);
	}
}
