/*
 * Full-screen translucent dialog that shows a web page in a padded layout, with a close button at
 * the top right. The URL goes through UrlUtils.buildUrl at construction. onCreate builds the
 * views, starts the load with Device and Size headers, and hands page events to WebDialogClient,
 * which shows the progress dialog while loading. Back or cancel on the progress dialog, the close
 * button, load errors and link clicks all end in dismiss. dismiss stops loading and drops the
 * owner activity reference.
 */
package com.ixnevan.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixnevan.utils.UrlUtils;
import com.ixnevan.utils.theme.ThemeManager;

import java.util.HashMap;
import java.util.Map;

public final class WebViewDialog extends Dialog {

	Activity ownerActivity;
	private String url = "http://f.portal.example";
	/**
	 * width and height come from the public constructor and are used only to compute the Size
	 * header.
	 */
	private int width = 0, height = 0;

	WebView webView;
	ProgressDialog loadingDialog;
	ImageView closeButton;
	RelativeLayout rootLayout;

	private WebViewDialog(Activity ownerActivity, String url) {
		super(ownerActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		this.ownerActivity = ownerActivity;

		this.url = url;
		// The raw url is replaced by its buildUrl form, and onCreate loads that form.
		this.url = UrlUtils.buildUrl(ownerActivity.getApplicationContext(), this.url);
	}
	
	public WebViewDialog(Activity ownerActivity, String url, int width, int height) {
		this(ownerActivity, url);

		this.width = width;
		this.height = height;
	}

	@Override
	public final void dismiss() {
		// webView is null when dismiss runs before onCreate has built the views.
		if (webView != null)
			webView.stopLoading();
		if (loadingDialog.isShowing())
			loadingDialog.dismiss();
		// ownerActivity is cleared on every dismiss, so a closed dialog no longer holds the
		// activity.
		ownerActivity = null;
		super.dismiss();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadingDialog must exist before the page load starts, because
		// WebDialogClient.onPageStarted shows it and dismiss checks it.
		loadingDialog = new ProgressDialog(getContext());

		loadingDialog.setOnCancelListener(new WebDialogCancelListener(this));

		loadingDialog.setOnKeyListener(new WebDialogKeyListener(this));

		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setMessage(getContext().getString(R.string.general_loading));
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		rootLayout = new RelativeLayout(getContext());

		closeButton = new ImageView(getContext());

		closeButton.setOnClickListener(new WebDialogCloseListener(this));

		Drawable crossImage = getContext().getResources().getDrawable(R.drawable.btn_dialogclosetop_close);
		closeButton.setImageDrawable(crossImage);
		closeButton.setVisibility(View.INVISIBLE);

		// The padding on every side is half the close image's intrinsic width, so the close button
		// overlaps the content's corner by half its size. For example, a 60 px image gives 30 px
		// of padding.
		int padding = closeButton.getDrawable().getIntrinsicWidth() / 2;

		LinearLayout contentLayout = new LinearLayout(getContext());

		webView = new WebView(getContext());

		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		
		Map<String, String> extraHeaders = new HashMap<String, String>();
		// Size is the area left after padding on both sides. For example, width 800, height 600
		// and padding 30 give "740x540".
		String size = this.width - padding*2 + "x" + (this.height - padding*2);
		extraHeaders.put("Device", Build.MODEL);
		extraHeaders.put("Size", size);
		// loadUrl returns before the page loads, so the WebViewClient set further down in this
		// same call still receives this page's events.
		webView.loadUrl(this.url, extraHeaders);


		WebSettings webSettings = webView.getSettings();
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAppCachePath(ThemeManager.getInstance().getCachePath());
		
		webView.setBackgroundColor(Color.TRANSPARENT);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		webView.setLayoutParams(params);

		webView.setVisibility(View.INVISIBLE);
		webView.getSettings().setSavePassword(false);

		contentLayout.setPadding(padding, padding, padding, padding);
		contentLayout.addView(webView);
		rootLayout.addView(contentLayout);

		webView.setWebViewClient(new WebDialogClient(this));

		RelativeLayout.LayoutParams cLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The close button is pinned to the top right of rootLayout and added after the content,
		// so it is drawn above it.
		cLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
		cLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);

		rootLayout.addView(closeButton, cLP);

		// The layouts wrap their content, so the shown size follows the page rather than the width
		// and height fields.
		addContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
