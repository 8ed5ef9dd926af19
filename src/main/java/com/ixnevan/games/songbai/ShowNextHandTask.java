package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.tienlen.customviews.PlayerSeat;

/**
 * Quick select tapped again: raises the cards of the next offered hand (showNextHand has moved
 * handIndex on, going round), as ShowHandTask does.
 */
final class ShowNextHandTask extends ShowHandTask
{
	ShowNextHandTask(TienlenActivity activity, PlayerSeat seat)
	{
		super(activity, seat);
	}
}
