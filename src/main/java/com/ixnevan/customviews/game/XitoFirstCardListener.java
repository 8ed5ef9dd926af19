package com.ixnevan.customviews.game;

import android.view.View;

/**
 * Marks the board's first card as the chosen one.
 */
final class XitoFirstCardListener implements View.OnClickListener
{
	final XitoSelectCardBoard board;

	XitoFirstCardListener(XitoSelectCardBoard board)
	{
		this.board = board;
	}

	public final void onClick(View v)
	{
		board.selectedCard = board.firstCard.getCard();
		board.firstSelectIndicator.setVisibility(View.VISIBLE);
		board.secondSelectIndicator.setVisibility(View.INVISIBLE);
		board.confirmButton.setEnabled(true);
	}
}
