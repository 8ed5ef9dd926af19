/*
 * Downloads one image's bytes on a background thread and hands them to the ImageCache singleton on
 * the main thread. With a key the result is reported under that key, otherwise under the requested
 * url; a null result cancels the pending request instead.
 */
package com.ixnevan.object;

import android.os.AsyncTask;

import com.ixnevan.utils.Logger;
import com.ixnevan.utils.UrlUtils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class ImageDownloadTask extends AsyncTask<String, Void, byte[]> {

	final ImageCache cache;
	
	private String url = "";
	/**
	 * Empty unless set by the two-argument constructor; it decides which ImageCache callback
	 * receives the result.
	 */
	private String key = "";

	public ImageDownloadTask(ImageCache imageCache) {
		super();
		this.cache = imageCache;
	}

	public ImageDownloadTask(ImageCache imageCache, String key) {
		super();
		this.cache = imageCache;
		this.key = key;
	}

	private byte[] downloadImage(String... params) {

		byte[] image = null;
		HttpClient httpClient = null;
		try {
			url = params[0];

			Logger.debug("IMAGE", "ori: " + url);
			String path = this.url;
			// A value not starting with http loses its first eight characters before being turned
			// into a full URL; one shorter than eight throws, which is caught and yields null.
			if (!this.url.startsWith("http")) {
				path = this.url.substring(8);
			}

			String downloadUrl = UrlUtils.buildUrl(ImageCache.context, path);
			Logger.debug("IMAGE", "Download: " + downloadUrl);
			HttpGet request = new HttpGet(downloadUrl.toString());
			httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(request);
			StatusLine status = response.getStatusLine();
			int statusCode = status.getStatusCode();
			// Any status other than 200 becomes an exception, so the task returns null.
			if (statusCode != 200) {
				throw new IOException("Download failed, HTTP response code "
						+ statusCode + " - " + status.getReasonPhrase() + "- "
						+ downloadUrl);
			}
			HttpEntity entity = response.getEntity();
			image = EntityUtils.toByteArray(entity);
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Shuts the client's connections down whether the download succeeded or failed.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return image;
	}

	@Override
	protected final byte[] doInBackground(String... params) {
		return downloadImage(params);
	}

	@Override
	protected final void onPostExecute(byte[] result) {
		if (!key.equals("")) {
			if (result != null) {
				ImageCache.getInstance().onImageDownloaded(key, result);
			} else {
				ImageCache.getInstance().cancelPending(key);
			}
		} else {
			if (result != null) {
				ImageCache.getInstance().onHashedImageDownloaded(url, result);
			} else {
				ImageCache.getInstance().cancelPending(url);
			}
		}
	}
}
