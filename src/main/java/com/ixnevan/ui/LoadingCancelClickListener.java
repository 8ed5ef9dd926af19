/*
 * Click handler that only calls LoadingActivity.showIpDialog, with no state or checks of its own.
 */
package com.ixnevan.ui;

import android.view.View;

final class LoadingCancelClickListener implements View.OnClickListener
{
	final LoadingActivity activity;
	
	LoadingCancelClickListener(LoadingActivity loadingActivity)
	{
		super();
		activity = loadingActivity;
	}

	public final void onClick(View v)
	{
		activity.showIpDialog();
	}
}
