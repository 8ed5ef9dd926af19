package com.ixnevan.games.songbai;

import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

/**
 * Posted before a Lieng deal (LiengActivity.sendCardsInOrder): the cards of the last round leave
 * the centre and the seats, and the pot shows 0.
 */
final class ClearTableTask implements Runnable
{
	final BaiToActivity activity;

	ClearTableTask(BaiToActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		try
		{
			this.activity.cardController.clear();
			this.activity.resetSeats();
		}
		catch (GameException e)
		{
			Logger.error(this.getClass().getName(), "Error:" + e.getMessage(), e);
		}
	}
}
