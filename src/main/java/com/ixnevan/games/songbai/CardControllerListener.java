package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.phom.customviews.CardListener;

/**
 * A tap on the deck in the table centre draws its top card, as the Bốc button does, while the
 * user may draw (the deck's mark blinks then).
 */
final class CardControllerListener implements CardListener
{
	final PhomActivity activity;

	CardControllerListener(PhomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSelectDownCard()
	{
		if (this.activity.isPlaying && this.activity.app.getUserInfo().name.equals(this.activity.lastSeatId))
		{
			this.activity.actionControls3.setMode(-1);
			this.activity.actionControls3.listener.onAction(7, 0L);
		}
	}
}
