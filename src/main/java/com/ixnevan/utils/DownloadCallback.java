package com.ixnevan.utils;

/**
 * Answer of a plain HTTP request made through HttpClient: the body of the reply, or an error when
 * the request could not be completed. Called on the request's own thread.
 */
public interface DownloadCallback {

    void onResponse(byte[] responseBody);

    void onRequestError();
}
