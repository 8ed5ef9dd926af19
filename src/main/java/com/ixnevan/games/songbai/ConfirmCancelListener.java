package com.ixnevan.games.songbai;

import android.content.DialogInterface;

/**
 * Cancel on a table notice that asks the player: the dialog closes and nothing is sent.
 */
final class ConfirmCancelListener implements DialogInterface.OnClickListener
{
	final BaiToActivity activity;

	ConfirmCancelListener(BaiToActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
