package com.ixnevan.games.songbai;

import com.ixnevan.object.Card;

/**
 * Cards are about to move between the seats (the deal of a round, or a player taking a discard):
 * the deck shows in the table centre and its mark stops blinking; then dealCardsToPlayers, waiting
 * on pauseLock, goes on.
 */
final class DealStartTask implements Runnable
{
	final PhomActivity activity;
	final String firstPlayerId;
	final String dealerId;
	final Card card;
	final int zodiacId;

	DealStartTask(PhomActivity activity, String firstPlayerId, String dealerId, Card card, int zodiacId)
	{
		this.activity = activity;
		this.firstPlayerId = firstPlayerId;
		this.dealerId = dealerId;
		this.card = card;
		this.zodiacId = zodiacId;
	}

	@Override
	public final void run()
	{
		this.activity.cardController.setCenterCardVisible(true);
		this.activity.cardController.setIndicatorVisible(false);
		synchronized (this.activity.pauseLock)
		{
			this.activity.pauseLock.notify();
		}
	}
}
