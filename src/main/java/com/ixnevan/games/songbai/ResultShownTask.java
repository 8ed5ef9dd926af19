package com.ixnevan.games.songbai;

/**
 * The round result has been shown: its alerts fade out and the push thread that waits for the
 * display (onArrayData) goes on.
 */
final class ResultShownTask implements Runnable
{
	final BaiVietActivity activity;

	ResultShownTask(BaiVietActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (this.activity.alertController != null)
			this.activity.alertController.fadeOutAll();
		synchronized (this.activity.pauseLock)
		{
			this.activity.pauseLock.notify();
		}
	}
}
