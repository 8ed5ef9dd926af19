/*
 * Dialog button handler that dismisses the dialog first and then runs the activity's confirm step.
 */
package com.ixnevan.games.songbai;

import android.content.DialogInterface;

final class CloseDialogDismissListener implements android.content.DialogInterface.OnClickListener
{
	final BaiToActivity activity;

	CloseDialogDismissListener(BaiToActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		this.activity.onDialogConfirmed();
	}
}
