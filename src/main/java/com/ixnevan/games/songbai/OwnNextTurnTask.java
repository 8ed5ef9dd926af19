package com.ixnevan.games.songbai;

/**
 * The turn passes on after the user's play, as NextTurnTask does after another player's.
 */
final class OwnNextTurnTask extends NextTurnTask
{
	OwnNextTurnTask(TienlenActivity activity, boolean isBig)
	{
		super(activity, isBig);
	}
}
