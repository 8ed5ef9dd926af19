package com.ixnevan.games.songbai;

/**
 * The server refused one of the user's moves: its message is shown and the controls come back as
 * they were (the play controls while it is still the user's turn).
 */
final class ActionRefusedTask implements Runnable
{
	final TienlenActivity activity;
	final String message;

	ActionRefusedTask(TienlenActivity activity, String message)
	{
		this.activity = activity;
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
		if (this.activity.isPlaying)
		{
			if (own.equals(this.activity.lastSeatId))
			{
				this.activity.actionControls4.setMode(4);
			}
		}
		else if (this.activity.myPlayer != null)
		{
			this.activity.updateActionControls(this.activity.myPlayer.rankValue, this.activity.myPlayer.isWinner);
		}
	}
}
