package com.ixnevan.games.songbai;

/**
 * The user's last discard of the round was taken: nothing more to play until the result (the
 * controls and the deck's mark go, as in CardPlayedStartTask).
 */
final class OwnPlayEndTask extends CardPlayedStartTask
{
	OwnPlayEndTask(PhomActivity activity)
	{
		super(activity);
	}
}
