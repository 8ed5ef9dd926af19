package com.ixnevan.games.songbai;

import com.ixnevan.api.service.RequestSender3;
import com.ixnevan.customviews.base.ActionListener;
import com.ixnevan.games.songbai.tienlen.customviews.PlayerSeat;
import com.ixnevan.games.songbai.tienlen.customviews.SeatListener;
import com.ixnevan.object.Card;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

import java.util.HashMap;

/**
 * The Tien Len action bar and the hand's send zone. Actions: 0 not ready, 1 ready, 2 start (the
 * owner, once every player is ready), 3 play the raised cards, 4 quick select, 5 sort the hand,
 * 6 pass, 7 continue after a result (ready again). Each request is GAME_COMMAND with the action
 * as its type (RequestSender3); sorting stays on the device. A card dragged to the send zone is
 * played with the cards already raised.
 */
final class ActionButtonListener implements ActionListener, SeatListener
{
	final TienlenActivity activity;

	ActionButtonListener(TienlenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onAction(int action, long data)
	{
		try
		{
			switch (action)
			{
				case 0:
				case 2:
					if (action == 2 && !this.activity.allSeatsReady())
					{
						this.activity.mainHandler.post(new RefreshControlsTask(this.activity));
						return true;
					}
					RequestSender3.send(new JoinGameListener(this.activity), action, this.activity.gameType);
					return true;
				case 1:
				case 7:
					this.activity.initGame();
					return true;
				case 3:
				{
					PlayerSeat seat = ownSeat();
					Card[] cards = seat != null ? seat.getCardList().getSelectedCards() : new Card[0];
					if (cards.length == 0)
					{
						this.activity.mainHandler.post(new ActionRefusedTask(this.activity, null));
						return false;
					}
					RequestSender3.sendCards(new ActionReplyCallback(this.activity, 3), 3, cards);
					return true;
				}
				case 4:
					if (!this.activity.showNextHand())
					{
						RequestSender3.send(new ActionReplyCallback(this.activity, 4), 4, this.activity.gameType);
					}
					return true;
				case 5:
				{
					PlayerSeat seat = ownSeat();
					if (seat != null)
					{
						seat.sortCards();
					}
					return true;
				}
				case 6:
					RequestSender3.send(new ActionReplyCallback(this.activity, 6), 6, this.activity.gameType);
					return true;
				default:
					return false;
			}
		}
		catch (JSONException e)
		{
			Logger.log("TienLenActivity", "Error@onAction:" + e.getMessage(), e);
			return false;
		}
	}

	@Override
	public final void onSelect(int value)
	{
	}

	@Override
	public final boolean onData(HashMap<String, Object> data)
	{
		return false;
	}

	/**
	 * A card dragged to the send zone: it is raised with the others and played, on the user's
	 * turn only.
	 */
	@Override
	public final void onSendCard(Card card)
	{
		PlayerSeat seat = ownSeat();
		if (seat == null || !this.activity.isPlaying
				|| !this.activity.app.getUserInfo().name.equals(this.activity.lastSeatId))
		{
			return;
		}
		Card[] raised = seat.getCardList().getSelectedCards();
		boolean found = false;
		for (Card each : raised)
		{
			found |= each.isSameCard(card);
		}
		if (!found)
		{
			seat.getCardList().toggleSelect(card);
		}
		this.activity.actionControls4.setMode(3);
		onAction(3, 0);
	}

	private PlayerSeat ownSeat()
	{
		Object seat = this.activity.seats.get(this.activity.app.getUserInfo().name);
		return seat instanceof PlayerSeat ? (PlayerSeat) seat : null;
	}
}
