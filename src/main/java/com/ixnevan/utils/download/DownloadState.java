package com.ixnevan.utils.download;

/**
 * Stages of a FileDownloader: initial until started, then start and in_progress while bytes
 * arrive, ending in complete, error or cancelled.
 */
public enum DownloadState {
	initial, start, in_progress, complete, error, cancelled
}
