package com.ixnevan.activation;

import android.content.Context;
import android.os.Bundle;

import com.ixnevan.utils.HttpClient;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.UrlUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * What the client knows of the account's SMS activation: the activation code read from the
 * device, and the status the server last gave ("3" asks for an activation SMS from the home
 * screen).
 */
public final class ActivationState {
	public static String code = "";
	public static String status = "";

	private ActivationState() {
	}

	/**
	 * POSTs the bundle's strings as a form to the service URL (pointed at the app's web base) and
	 * returns the reply's text, or null when the request fails. Blocks: call it off the main thread.
	 */
	public static String sendRequest(Context context, String url, Bundle params) {
		try {
			StringBuilder form = new StringBuilder();
			for (String key : params.keySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(UrlUtils.buildUrl(context, url)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			byte[] body = HttpClient.readAll(conn.getInputStream());
			conn.disconnect();
			String reply = new String(body, "UTF-8");
			Logger.debug("Active", url + ": " + reply);
			return reply;
		} catch (Exception e) {
			Logger.error("Active", "Error@sendRequest " + url + ": " + e.getMessage(), e);
			return null;
		}
	}
}
