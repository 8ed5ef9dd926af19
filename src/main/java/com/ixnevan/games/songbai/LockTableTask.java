package com.ixnevan.games.songbai;

/**
 * A round is being played: nobody can take the free seats or lock the table until it ends.
 */
final class LockTableTask implements Runnable
{
	final BaiVietActivity activity;

	LockTableTask(BaiVietActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (this.activity.seatHolderView != null)
			this.activity.seatHolderView.setSeatsEnabled(false);
		if (this.activity.lockButton != null)
			this.activity.lockButton.setEnabled(false);
	}
}
