/*
 * WebView client that drives WebViewDialog's loading state. A page start shows the progress
 * dialog. A page finish hides it and reveals the web view and close button over a transparent
 * background. A load error closes both dialogs.
 */
package com.ixnevan.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnevan.utils.ForumOpener;

public final class WebDialogClient extends WebViewClient {

	final WebViewDialog webDialog;

	public WebDialogClient(WebViewDialog webDialog) {
		this.webDialog = webDialog;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		// The web view and close button start invisible in WebViewDialog.onCreate and appear only
		// here, once the page has finished loading.
		webDialog.loadingDialog.dismiss();
		webDialog.rootLayout.setBackgroundColor(Color.TRANSPARENT);
		webDialog.webView.setVisibility(View.VISIBLE);
		webDialog.closeButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		webDialog.loadingDialog.show();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		webDialog.loadingDialog.dismiss();
		webDialog.dismiss();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Any link the page navigates to is handed to ForumOpener, and the dialog closes.
		// Returning true stops the web view from loading the link itself.
		ForumOpener forumOpener = new ForumOpener(webDialog.ownerActivity);
		forumOpener.open(url);
		webDialog.dismiss();
		return true;
	}

}
