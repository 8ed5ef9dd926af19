/*
 * Bridges FileDownloader events to UpdateActivity. Each callback posts a runnable to the
 * activity's handler, so progress, error and completion are handled on that handler's thread, in
 * the order they were posted.
 */
package com.ixnevan.ui;

import com.ixnevan.utils.download.DownloadListener;

final class DownloadProgressListener implements DownloadListener {

	final UpdateActivity activity;

	DownloadProgressListener(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgress() {
		activity.handler.post(new ProgressUpdateRunnable(this));
	}

	@Override
	public final void onError() {
		activity.handler.post(new ErrorDialogRunnable(this));
	}

	@Override
	public final void onComplete() {
		activity.handler.post(new InstallRunnable(this));
	}
}
