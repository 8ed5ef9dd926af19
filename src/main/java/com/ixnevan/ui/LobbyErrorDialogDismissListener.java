/*
 * Close-button handler for the error dialog built by LobbyErrorDialogRunnable; it dismisses that
 * dialog and leaves lobby state as it is.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class LobbyErrorDialogDismissListener implements DialogInterface.OnClickListener
{
	final LobbyErrorDialogRunnable parent;
	
	LobbyErrorDialogDismissListener(LobbyErrorDialogRunnable lobbyErrorDialogRunnable)
	{
		super();
		parent = lobbyErrorDialogRunnable;
	}

	public final void onClick(DialogInterface dialogInterface, int paramInt)
	{
		dialogInterface.dismiss();
	}
}
