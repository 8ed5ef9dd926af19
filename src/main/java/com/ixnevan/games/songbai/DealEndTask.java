package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.phom.customviews.PlayerSeat;

/**
 * After a deal or a take: the deck shows how many cards are left. A player who took a discard goes
 * on with the turn (firstPlayerId is the taker then): the cards the take's hint raised go down and
 * the user discards next, or lays down on the turn to lay down. Then dealCardsToPlayers, waiting on
 * pauseLock, goes on.
 */
final class DealEndTask implements Runnable
{
	final PhomActivity activity;
	final String firstPlayerId;
	final String dealerId;
	final long dealerHeld;

	DealEndTask(PhomActivity activity, String firstPlayerId, String dealerId, long dealerHeld)
	{
		this.activity = activity;
		this.firstPlayerId = firstPlayerId;
		this.dealerId = dealerId;
		this.dealerHeld = dealerHeld;
	}

	@Override
	public final void run()
	{
		this.activity.cardController.setCardCount(this.dealerHeld);
		if (this.firstPlayerId.equals(this.dealerId) && this.activity.isPlaying
				&& this.firstPlayerId.equals(this.activity.app.getUserInfo().name))
		{
			Object seat = this.activity.seats.get(this.firstPlayerId);
			if (seat instanceof PlayerSeat)
				((PlayerSeat) seat).deselectAll();
			boolean layDown = this.activity.seatState != null && this.activity.seatState.actionType == 2;
			this.activity.actionControls3.setMode(layDown ? 12 : 11);
		}
		synchronized (this.activity.pauseLock)
		{
			this.activity.pauseLock.notify();
		}
	}
}
