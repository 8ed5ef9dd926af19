/*
 * Drives the forum web view: it shows the activity's progress bar while a page loads, hides it
 * when loading finishes, and decides for each link whether it stays in the view.
 */
package com.ixnevan.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnevan.utils.ForumOpener;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.UrlUtils;

final class ForumWebViewClient extends WebViewClient {
	final ForumActivity activity;
	
	ForumWebViewClient(ForumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.progressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.info("BaseActivityOutGame", "Check url response: " + url);
		
		final String newUrl = UrlUtils.buildUrl(activity.getApplicationContext(), url);
		final Uri uri = Uri.parse(newUrl);
		final String host = uri.getHost();
		// A link whose host matches the activity's host stays in the view, because returning false
		// lets the WebView load it. Any other host, or a URL with no host, goes to ForumOpener.
		// The host checked is that of the URL after UrlUtils.buildUrl has rewritten it.
		if (host != null && host.equals(activity.host)) {
			// keep open in webview
			return false;
		} else {
			new ForumOpener(activity).open(newUrl);
			return true;
		}
	}
}
