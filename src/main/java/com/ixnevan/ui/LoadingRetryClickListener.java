/*
 * Click handler that hands control straight to LoadingActivity.retry(), with no state or checks of
 * its own.
 */
package com.ixnevan.ui;

import android.view.View;

final class LoadingRetryClickListener implements View.OnClickListener
{
	final LoadingActivity activity;
	
	LoadingRetryClickListener(LoadingActivity loadingActivity)
	{
		super();
		activity = loadingActivity;
	}

	public final void onClick(View v)
	{
		activity.retry();
	}
	
}
