package com.ixnevan.games.songbai;

/**
 * The server refused one of the user's Phom moves: its message is shown and the controls come back
 * as they were: draw or take (7, 8), discard (9; lay down first on the turn to lay down), lay down
 * or send (10, 11), or the controls between rounds (0, 1, 2).
 */
final class PhomMoveRefusedTask implements Runnable
{
	final PhomActivity activity;
	final int action;
	final String message;

	PhomMoveRefusedTask(PhomActivity activity, int action, String message)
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
		boolean layDown = this.activity.seatState != null && this.activity.seatState.actionType == 2;
		switch (this.action)
		{
			case 7:
			case 8:
				this.activity.actionControls3.setMode(10);
				this.activity.cardController.setIndicatorVisible(true);
				break;
			case 9:
				this.activity.actionControls3.setMode(layDown ? 12 : 11);
				break;
			case 10:
			case 11:
				this.activity.actionControls3.setMode(12);
				break;
			default:
				if (this.activity.seatState != null)
				{
					this.activity.updateActionButtons(this.activity.seatState.state, this.activity.seatState.actionType,
							this.activity.seatState.alerted);
				}
				break;
		}
	}
}
