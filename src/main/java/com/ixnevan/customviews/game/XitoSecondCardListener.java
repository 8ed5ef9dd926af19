package com.ixnevan.customviews.game;

import android.view.View;

/**
 * Marks the board's second card as the chosen one.
 */
final class XitoSecondCardListener implements View.OnClickListener
{
	final XitoSelectCardBoard board;

	XitoSecondCardListener(XitoSelectCardBoard board)
	{
		this.board = board;
	}

	public final void onClick(View v)
	{
		board.selectedCard = board.secondCard.getCard();
		board.secondSelectIndicator.setVisibility(View.VISIBLE);
		board.firstSelectIndicator.setVisibility(View.INVISIBLE);
		board.confirmButton.setEnabled(true);
	}
}
