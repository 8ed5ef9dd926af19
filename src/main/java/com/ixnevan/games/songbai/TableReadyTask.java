package com.ixnevan.games.songbai;

/**
 * After a reset and the new table data the table is open again between rounds: free seats can be
 * taken and the owner can lock the table.
 */
final class TableReadyTask implements Runnable
{
	final TienlenActivity activity;

	TableReadyTask(TienlenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (this.activity.seatHolderView != null)
		{
			this.activity.seatHolderView.setSeatsEnabled(true);
		}
		if (this.activity.lockButton != null)
		{
			this.activity.lockButton.setEnabled(true);
		}
	}
}
