package com.ixnevan.games.songbai;

/**
 * A round begins at the Xam table: the controls between rounds go and the seats' pass and Xâm
 * marks are cleared.
 */
final class XamLockTableTask implements Runnable
{
	final XamActivity activity;

	XamLockTableTask(XamActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.actionControls5.setMode(-1);
		XamActivity.resetActiveSeatStatus(this.activity);
	}
}
