/*
 * Downloads a URL to a local file in the background and exposes progress and state. The
 * constructor guesses a file name and opens a connection only to read the content length. download
 * checks the target file, then starts a DownloadTask that copies the bytes and a DownloadTracker
 * that reports to the listener. The state field is the signal shared by those threads and by
 * callers: cancel, error and complete each end the tracker's loop.
 */
package com.ixnevan.utils.download;

import android.webkit.URLUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class FileDownloader {

	private String fileName;
	private String title, filePath;
	String url;
	InputStream inputStream;
	DownloadListener listener;

	/**
	 * getState, isFinished and the copy loop read this without the lock, and volatile makes each
	 * write visible to those threads.
	 */
	private volatile DownloadState state = DownloadState.initial;

	private final Object stateLock = new Object();
	/**
	 * Stays -1 until copying starts, so getProgress reports 0 before then.
	 */
	private long downloadedBytes = -1;
	private long totalBytes;

	public FileDownloader(String url, String title) throws IOException {
		this.url = url;
		this.title = title;

		this.fileName = URLUtil.guessFileName(url, null, null);
		URL u = new URL(url);
		URLConnection c = u.openConnection();
		// getContentLength gives -1 for an unknown length; totalBytes then stays -1, which skips
		// the size check in copyStream and keeps progress at 0.
		long l = c.getContentLength();
		if (c instanceof HttpURLConnection) {
			((HttpURLConnection) c).disconnect();
		}
		this.totalBytes = l;
	}

	public final double getProgress() {
		// For example, 4096 of 16384 bytes gives 0.25, and an unknown or zero total gives 0.
		return (downloadedBytes > 0 && totalBytes > 0) ? ((double) downloadedBytes / (double) totalBytes)
				: 0;
	}

	public final void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public final void download(File targetFile) throws IOException {
		if (targetFile == null) {
			throw new IOException("File cannot be null");
		}

		if (!targetFile.exists()) {
			targetFile.createNewFile();
		}

		if (targetFile.canWrite() == false) {
			throw new IOException("Cannot write to provided file");
		}

		this.filePath = targetFile.getAbsolutePath();

		// Start downloading
		Thread t = new Thread(new DownloadTask(this, targetFile),
				"Downloading File: " + title);
		Thread t1 = new Thread(new DownloadTracker(this),
				"DownloadTrackerThread for " + title);
		// The tracker's first polls may see the initial state, which neither reports nor ends its
		// loop.
		t.start();
		t1.start();
	}

	protected final void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] stuff = new byte[8192];
		int read = 0;
		downloadedBytes = 0;

		// The first pass writes nothing because read starts at 0, and each later pass writes what
		// the previous read filled. A cancel ends the loop after the next read, and those bytes
		// are not written.
		do {
			output.write(stuff, 0, read);
			downloadedBytes += read;
		} while ((read = input.read(stuff)) != -1
				&& !state.equals(DownloadState.cancelled));

		// When the length is known, any count other than totalBytes marks an error; an unknown
		// length (-1) is not checked.
		if (!state.equals(DownloadState.cancelled)
				&& totalBytes >= 0 && downloadedBytes != totalBytes) {
			setState(DownloadState.error);
		}
	}

	public final boolean isFinished() {
		return (state == DownloadState.cancelled || state == DownloadState.error || state == DownloadState.complete);
	}

	public final void cancel() {
		state = DownloadState.cancelled;
	}

	public final DownloadState getState() {
		return state;
	}

	void setState(DownloadState state) {
		synchronized (stateLock) {
			this.state = state;
		}
	}

	protected final void onFailure() {
		setState(DownloadState.error);
	}

	public final String getFileName() {
		return fileName;
	}

	public final String getFilePath() {
		return filePath;
	}

	public final long getTotalBytes() {
		return totalBytes;
	}
}
