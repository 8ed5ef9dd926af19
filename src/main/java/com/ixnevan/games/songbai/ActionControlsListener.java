package com.ixnevan.games.songbai;

import com.ixnevan.api.service.RequestSender2;
import com.ixnevan.customviews.base.ActionListener;
import com.ixnevan.games.songbai.phom.customviews.PlayerSeat;
import com.ixnevan.object.Card;
import com.ixnevan.utils.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The Phom action bar. Between rounds 0 not ready, 1 ready and 2 start go as PHOM_STATE 3
 * [action] (RequestSender2.sendState); on the user's turn 7 draws from the deck, 8 takes the card
 * just discarded, 9 discards the one raised card, 10 lays down the melds and 11 sends cards to the
 * others' melds (PHOM_ACTION 1, 2, 0, 3 [0], 3 [1]); 5 sorts the hand on the device. Every reply
 * goes to the table's handler (PhomMoveCallback, onSocketMessage); what the others see comes as
 * game pushes.
 */
final class ActionControlsListener implements ActionListener
{
	final PhomActivity activity;

	ActionControlsListener(PhomActivity activity)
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
				case 1:
				case 2:
					RequestSender2.sendState(new PhomMoveCallback(this.activity, action), action);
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
				case 7:
					this.activity.cardController.setIndicatorVisible(false);
					RequestSender2.sendMove(new PhomMoveCallback(this.activity, 7), 1, new JSONArray());
					return true;
				case 8:
					this.activity.cardController.setIndicatorVisible(false);
					RequestSender2.sendMove(new PhomMoveCallback(this.activity, 8), 2, new JSONArray());
					return true;
				case 9:
				{
					PlayerSeat seat = ownSeat();
					Card[] cards = seat != null ? seat.getSelectedCards() : new Card[0];
					if (cards.length != 1)
					{
						// one card is discarded: the controls come back for the user to pick it
						this.activity.mainHandler.post(new OwnCardsResponseEndTask(this.activity));
						return false;
					}
					RequestSender2.sendMove(new PhomMoveCallback(this.activity, 9), 0,
							new JSONArray().put(new JSONArray().put(cards[0].getRank()).put(cards[0].getSuit())));
					return true;
				}
				case 10:
				case 11:
					RequestSender2.sendMove(new PhomMoveCallback(this.activity, action), 3, new JSONArray().put(action == 10 ? 0 : 1));
					return true;
				default:
					return false;
			}
		}
		catch (JSONException e)
		{
			Logger.error("PhomActivity", "Error@onAction:" + e.getMessage(), e);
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

	private PlayerSeat ownSeat()
	{
		Object seat = this.activity.seats.get(this.activity.app.getUserInfo().name);
		return seat instanceof PlayerSeat ? (PlayerSeat) seat : null;
	}
}
