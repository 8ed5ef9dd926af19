package com.ixnevan.utils.upload;

import android.os.Handler;
import android.os.Looper;

import com.ixnevan.utils.HttpClient;
import com.ixnevan.utils.Logger;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads one image file (an avatar or a bank transfer receipt) as a multipart/form-data POST to
 * an UploadRequest's URL, on its own thread. The listener hears the progress (type 1) and the end
 * (type 0, with the reply body, or null when the upload failed), on the main thread. Set the file
 * and listener, call prepare, then execute once.
 */
public class LobbyMessage {
	public static final int TYPE_DONE = 0;
	public static final int TYPE_PROGRESS = 1;

	private static final String TAG = "LobbyMessage";
	private static final String BOUNDARY = "----UploadBoundary7d93b2";

	private String filePath;
	private MessageListener listener;
	private File file;
	private int type = TYPE_PROGRESS;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final void setListener(MessageListener listener) {
		this.listener = listener;
	}

	/** Type of the message last handed to the listener: TYPE_DONE or TYPE_PROGRESS. */
	public final int getType() {
		return type;
	}

	/**
	 * Checks that the file to send exists; throws FileNotFoundException when it does not.
	 */
	public final void prepare() throws FileNotFoundException {
		file = filePath == null ? null : new File(filePath);
		if (file == null || !file.isFile()) {
			throw new FileNotFoundException("Upload file not found: " + filePath);
		}
	}

	/** Starts the upload on a new thread. */
	public final void execute(final UploadRequest request) {
		new UploadThread(this, request).start();
	}

	/** The upload, run by UploadThread. Returns the reply body, or null on failure. */
	final String upload(UploadRequest request) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			try {
				DataOutputStream out = new DataOutputStream(conn.getOutputStream());
				out.writeBytes("--" + BOUNDARY + "\r\n");
				out.writeBytes("Content-Disposition: form-data; name=\"" + request.fieldName
						+ "\"; filename=\"" + file.getName() + "\"\r\n");
				out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
				long total = file.length();
				long sent = 0;
				int lastPercent = -1;
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
						sent += read;
						int percent = total > 0 ? (int) (sent * 100 / total) : 100;
						if (percent != lastPercent) {
							lastPercent = percent;
							post(TYPE_PROGRESS, String.valueOf(percent));
						}
					}
				} finally {
					in.close();
				}
				out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
				out.flush();
				out.close();

				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					Logger.debug(TAG, "upload " + request.url + ": HTTP " + conn.getResponseCode());
					return null;
				}
				return new String(HttpClient.readAll(conn.getInputStream()), "UTF-8");
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			Logger.debug(TAG, "upload " + request.url + ": " + e.getMessage());
			return null;
		}
	}

	/** Hands a message of the given type to the listener on the main thread. */
	final void post(int messageType, String message) {
		handler.post(new ListenerTask(this, messageType, message));
	}

	final void deliver(int messageType, String message) {
		type = messageType;
		if (listener != null) {
			listener.onMessage(message, this);
		}
	}
}
