package com.ixnevan.utils.upload;

/**
 * Told of an upload's progress and end. Type 0 (LobbyMessage.TYPE_DONE) ends it: message is the
 * server's reply body, or null when the upload failed. Type 1 (TYPE_PROGRESS) gives the percent
 * sent so far as text. Called on the main thread.
 */
public interface MessageListener {
	void onMessage(String message, LobbyMessage msg);
}
