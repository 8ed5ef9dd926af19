package com.ixnevan.customviews.game;

import android.view.View;

/**
 * Sends the chosen card to the board's listener; nothing happens before a card is chosen.
 */
final class XitoConfirmListener implements View.OnClickListener
{
	final XitoSelectCardBoard board;

	XitoConfirmListener(XitoSelectCardBoard board)
	{
		this.board = board;
	}

	public final void onClick(View v)
	{
		if (board.selectedCard == null)
		{
			return;
		}
		if (board.listener != null)
		{
			board.listener.onCardSelected(board.selectedCard);
		}
	}
}
