package com.ixnevan.games.songbai;

/**
 * The table is locked for a round (TienlenActivity.lockTable): the last round's cards and alerts
 * leave the table and the controls wait for the deal.
 */
final class PrepareRoundTask implements Runnable
{
	final TienlenActivity activity;

	PrepareRoundTask(TienlenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.cardController.clearCenterCards();
		this.activity.alertController.fadeOutAll();
		this.activity.clearActiveSeatStates();
		this.activity.actionControls4.setMode(-1);
	}
}
