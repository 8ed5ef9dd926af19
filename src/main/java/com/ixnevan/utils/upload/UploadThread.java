package com.ixnevan.utils.upload;

/**
 * Runs one LobbyMessage upload and reports its end (type 0) to the listener.
 */
final class UploadThread extends Thread {
	final LobbyMessage message;
	final UploadRequest request;

	UploadThread(LobbyMessage message, UploadRequest request) {
		super("LobbyMessageUpload");
		this.message = message;
		this.request = request;
	}

	@Override
	public void run() {
		String reply = message.upload(request);
		message.post(LobbyMessage.TYPE_DONE, reply);
	}
}
