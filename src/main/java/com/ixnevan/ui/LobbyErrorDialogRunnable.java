/*
 * Runs on the main thread to report a lobby data error. It hides the loading dialog, then shows
 * the error message in a dialog with a close button.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.DialogBuilder;

final class LobbyErrorDialogRunnable implements Runnable
{
	final LobbyDataListener listener;
	final String message;
	
	LobbyErrorDialogRunnable(LobbyDataListener lobbyDataListener, String errorMessage)
	{
		super();
		listener = lobbyDataListener;
		message = errorMessage;
	}

	public final void run()
	{
		listener.lobby.showLoadingDialog(false);
		// The dialog is skipped while the activity is finishing, because showing a dialog on a
		// finishing activity can fail.
		if (!listener.lobby.isFinishing())
		{
			DialogBuilder localDialogBuilder1 = new DialogBuilder(listener.lobby);
			localDialogBuilder1.setMessage(message);
			localDialogBuilder1.setNeutralButton(listener.lobby.getString(R.string.general_close), new LobbyErrorDialogDismissListener(this));
			localDialogBuilder1.create().show();
		}
	}
}
