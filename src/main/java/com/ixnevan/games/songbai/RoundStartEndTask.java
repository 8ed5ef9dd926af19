package com.ixnevan.games.songbai;

/**
 * The round shown by the round request goes on: the player named (pendingSeatId) gets the turn,
 * as after a discard (PlayEndTask).
 */
final class RoundStartEndTask extends PlayEndTask
{
	RoundStartEndTask(PhomActivity activity)
	{
		super(activity);
	}
}
