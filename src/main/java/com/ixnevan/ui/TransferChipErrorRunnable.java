/*
 * Shows a game-level error from the transfer request on the main thread. It clears the amount
 * field and then opens a message dialog with the server text.
 */
package com.ixnevan.ui;

final class TransferChipErrorRunnable implements Runnable {
	
	@Override
	public final void run()
	{
		// The chain parent.parent.parent goes from the callback to the confirm listener, then the
		// click listener, then the activity.
		parent.parent.parent.activity.chipNumberRow.setValue("");
		parent.parent.parent.activity.createMessageDialog(message, null).show();
		return;
	}
	final String message;
	final TransferChipRequestCallback parent;
	TransferChipErrorRunnable(TransferChipRequestCallback transferchiprequestcallback,
			java.lang.String s)
	{
		parent = transferchiprequestcallback;
		message = s;
	}
}
