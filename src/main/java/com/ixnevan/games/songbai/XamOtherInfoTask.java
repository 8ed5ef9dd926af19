package com.ixnevan.games.songbai;

import com.ixnevan.net.message.BinaryMessage;

/**
 * The turn passes on (push type 3 [player, newTrick, seconds]): a new trick clears the table
 * centre, the pass marks and the suggested plays; then the named player gets the turn for that
 * many seconds (onTurnChanged): the user's own turn brings the play controls, another's the
 * waiting ones.
 */
final class XamOtherInfoTask implements Runnable
{
	final XamActivity activity;
	final BinaryMessage message;

	XamOtherInfoTask(XamActivity activity, BinaryMessage message)
	{
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run()
	{
		if (this.activity.turnTimer != null)
		{
			this.activity.turnTimer.cancel();
			this.activity.actionControls5.inflateLayout(0);
		}
		if (this.message.data.optBoolean(1, false))
		{
			this.activity.cardController.clearCenterCards();
			XamActivity.resetActiveSeatStatus(this.activity);
			this.activity.queuedCardSets.clear();
		}
		this.activity.showNetworkDialog(this.message.data.optString(0, ""));
		this.activity.onTurnChanged(this.message.data.optInt(2, 0));
	}
}
