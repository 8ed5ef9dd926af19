package com.ixnevan.games.songbai;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Accept on a table notice that asks the player (createConfirmDialog): the dialog closes and the
 * round goes on (onDialogConfirmed).
 */
final class ConfirmAcceptListener implements DialogInterface.OnClickListener
{
	final BaiToActivity activity;
	final Bundle bundle;

	ConfirmAcceptListener(BaiToActivity activity, Bundle bundle)
	{
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		this.activity.onDialogConfirmed();
	}
}
