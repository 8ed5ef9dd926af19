package com.ixnevan.games.songbai;

/**
 * Reply to the question asked when the user's turn follows another's laying down (which cards of
 * the hand go with the last card discarded): they are raised in the hand, as AutoPlayCallback does.
 */
final class NextAutoPlayCallback extends AutoPlayCallback
{
	NextAutoPlayCallback(PhomActivity activity)
	{
		super(activity);
	}
}
