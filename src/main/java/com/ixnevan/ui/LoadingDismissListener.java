/*
 * Dialog button handler that dismisses whichever dialog it is attached to, while keeping a
 * reference to the LoadingActivity that created it.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class LoadingDismissListener implements DialogInterface.OnClickListener
{
	final LoadingActivity activity;
	
	LoadingDismissListener(LoadingActivity loadingActivity)
	{
		super();
		activity = loadingActivity;
	}

	public final void onClick(DialogInterface dialogInterface, int paramInt)
	{
		dialogInterface.dismiss();
	}
}
