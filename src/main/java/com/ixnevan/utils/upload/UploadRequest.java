package com.ixnevan.utils.upload;

/**
 * Where an upload goes: the URL the game server handed out for it (GET_UPLOAD_AVATAR_URL), and
 * the name of the form field that carries the file.
 */
public class UploadRequest {
	final String url;
	final String fieldName;

	public UploadRequest(String url) {
		this(url, "file");
	}

	public UploadRequest(String url, String fieldName) {
		this.url = url;
		this.fieldName = fieldName;
	}

	public final String getUrl() {
		return url;
	}
}
