/*
 * Dialog button handler that runs the activity's confirm step first and only then dismisses the
 * dialog.
 */
package com.ixnevan.games.songbai;

import android.content.DialogInterface;

final class CloseDialogAfterDismissListener implements android.content.DialogInterface.OnClickListener
{
	final BaiToActivity activity;

	CloseDialogAfterDismissListener(BaiToActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.activity.onDialogConfirmed();
		dialog.dismiss();
	}
}
