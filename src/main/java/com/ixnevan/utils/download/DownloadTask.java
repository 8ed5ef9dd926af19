/*
 * Runs one download on a worker thread for a FileDownloader. It opens the downloader's URL into
 * the downloader's shared inputStream field and copies it into the target file through copyStream,
 * moving the state to in_progress and then to complete or error. Both streams are closed at the
 * end, whatever the outcome.
 */
package com.ixnevan.utils.download;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

final class DownloadTask implements Runnable {
  final FileDownloader downloader;
  final File targetFile;

  DownloadTask(FileDownloader downloader, File targetFile) {
    this.downloader = downloader;
    this.targetFile = targetFile;
  }

  public final void run() {
    // Declared before the try so that the cleanup at the end can close it after a failed copy.
    OutputStream output = null;
    try {
      // A stream already set is treated as a download already created, and the throw lands in the
      // catch, which sets error without opening the file.
      if (this.downloader.inputStream != null) {
        throw new Exception("File Downloading already created");
      }
      URL url = new URL(this.downloader.url);
      this.downloader.inputStream = new DataInputStream(url.openStream());
    } catch (Exception e) {
      this.downloader.onFailure();
      return;
    }

    try {
      // Opening the file truncates it before any bytes arrive.
      output = new FileOutputStream(this.targetFile);

      // A cancel made before this point keeps the cancelled state, and copyStream then stops after
      // its first read.
      if (!this.downloader.getState().equals(DownloadState.cancelled)) {
        this.downloader.setState(DownloadState.start);
        this.downloader.setState(DownloadState.in_progress);
      }

      this.downloader.copyStream(this.downloader.inputStream, output);
    } catch (FileNotFoundException e) {
      this.downloader.setState(DownloadState.error);
    } catch (IOException e) {
      this.downloader.setState(DownloadState.error);
    }

    // if everything went well - change state to complete
    if (this.downloader.getState().equals(DownloadState.in_progress)) {
      this.downloader.setState(DownloadState.complete);
    }
    // Closing runs after success, error and cancel alike, and close failures are only printed.
    if (this.downloader.inputStream != null) {
      try {
        this.downloader.inputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    if (output != null) {
      try {
        output.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
