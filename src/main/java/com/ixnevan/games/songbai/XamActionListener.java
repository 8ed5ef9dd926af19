package com.ixnevan.games.songbai;

import com.ixnevan.api.service.RequestSender3;
import com.ixnevan.customviews.base.ActionListener;
import com.ixnevan.games.songbai.xam.customviews.PlayerSeat;
import com.ixnevan.object.Card;
import com.ixnevan.utils.Logger;

import java.util.HashMap;

import org.json.JSONException;

/**
 * The Xam action bar: the Tien Len actions (0 not ready, 1 ready, 2 start, 3 play the raised
 * cards, 4 quick select, 5 sort the hand, 6 pass, 7 continue after a result) and the declaration
 * before the play, -2 Báo Xâm and -1 Không báo (GAME_COMMAND 8 ["1"] or ["0"]). Each request is
 * GAME_COMMAND with the action as its type (RequestSender3); ready and continue go through
 * initGame, sorting stays on the device.
 */
final class XamActionListener implements ActionListener
{
	static final int DECLARE = 8;

	final XamActivity activity;

	XamActionListener(XamActivity activity)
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
				case -2:
				case -1:
					RequestSender3.send(new XamActionCallback(this.activity, action), DECLARE, action == -2 ? "1" : "0");
					return true;
				case 0:
				case 2:
					RequestSender3.send(new XamActionCallback(this.activity, action), action, this.activity.tableId);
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
						this.activity.mainHandler.post(new XamActionRefusedTask(this.activity, 3, null));
						return false;
					}
					RequestSender3.sendCards(new XamActionCallback(this.activity, 3), 3, cards);
					return true;
				}
				case 4:
					if (!XamActivity.showNextCardSet(this.activity))
					{
						RequestSender3.send(new XamActionCallback(this.activity, 4), 4, this.activity.tableId);
					}
					return true;
				case 5:
				{
					PlayerSeat seat = ownSeat();
					if (seat != null)
					{
						seat.getCardList().sortCards();
					}
					return true;
				}
				case 6:
					RequestSender3.send(new XamActionCallback(this.activity, 6), 6, this.activity.tableId);
					return true;
				default:
					return false;
			}
		}
		catch (JSONException e)
		{
			Logger.log("XamActivity", "Error@onAction:" + e.getMessage(), e);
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
