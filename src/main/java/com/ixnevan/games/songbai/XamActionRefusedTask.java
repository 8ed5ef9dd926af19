package com.ixnevan.games.songbai;

/**
 * The server refused one of the user's moves at the Xam table: its message is shown and the
 * controls come back as they were: the declaration buttons, the play controls while it is still
 * the user's turn, or the controls between rounds.
 */
final class XamActionRefusedTask implements Runnable
{
	final XamActivity activity;
	final int action;
	final String message;

	XamActionRefusedTask(XamActivity activity, int action, String message)
	{
		this.activity = activity;
		this.action = action;
		this.message = message;
	}

	@Override
	public final void run()
	{
		if (this.message != null && this.message.length() > 0)
		{
			this.activity.showMessage(this.message);
		}
		String own = this.activity.app.getUserInfo().name;
		if (this.action == -2 || this.action == -1)
		{
			this.activity.actionControls5.setMode(-3);
		}
		else if (this.activity.isPlaying)
		{
			if (own.equals(this.activity.lastSeatId))
			{
				this.activity.actionControls5.setMode(4);
			}
		}
		else if (this.activity.currentPlayer != null)
		{
			this.activity.updateActionButtons(this.activity.currentPlayer.rankValue, this.activity.currentPlayer.isWinner);
		}
	}
}
