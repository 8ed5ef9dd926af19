/*
 * Watches a FileDownloader from its own thread, polling its state about once a second and turning
 * it into listener callbacks: onError or onProgress while the download runs, then one final
 * onError or onComplete once a finished state is reached.
 */
package com.ixnevan.utils.download;

final class DownloadTracker implements Runnable {
  final FileDownloader downloader;

  DownloadTracker(FileDownloader downloader) {
    this.downloader = downloader;
  }

  public final void run() {
    // poll the download state once a second until it finishes
    while (!this.downloader.isFinished()) {
      if (this.downloader.getState().equals(DownloadState.error)) {
        this.downloader.listener.onError();
      } else if (this.downloader.getState().equals(DownloadState.in_progress)) {
        this.downloader.getProgress();
        this.downloader.getTotalBytes();

        this.downloader.listener.onProgress();
      }

      try {
        Thread.sleep(1000L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    if (this.downloader.getState().equals(DownloadState.error)) {
      this.downloader.listener.onError();
    } else if (this.downloader.getState().equals(DownloadState.complete)) {
      this.downloader.listener.onComplete();
    }
    // The loop calls the listener without a null check, so it has to be set before download is
    // called.
    this.downloader.listener = null;
  }
}
