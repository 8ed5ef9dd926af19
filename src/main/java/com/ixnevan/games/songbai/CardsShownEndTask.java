package com.ixnevan.games.songbai;

/**
 * After a player laid down (push type 3): the player goes on with the turn; when that is the user
 * (laid down by the server at the end of the user's time), a discard follows.
 */
final class CardsShownEndTask implements Runnable
{
	final PhomActivity activity;

	CardsShownEndTask(PhomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.refreshSeats();
	}
}
