package com.ixnevan.utils.download;

/**
 * Told by a FileDownloader's tracker thread how the download goes: about once a second while
 * bytes arrive, then once when it completes or fails.
 */
public interface DownloadListener {
	void onProgress();

	void onError();

	void onComplete();
}
