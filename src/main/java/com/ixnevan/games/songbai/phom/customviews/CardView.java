package com.ixnevan.games.songbai.phom.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixnevan.games.songbai.phom.cards.CardItem;

/**
 * A card in the player's hand (CardArray): the table's card view with the index of its cell. A
 * cell whose card was dragged away holds no card until one is dropped into it.
 */
public class CardView extends com.ixnevan.customviews.game.CardView implements CardItem {

	/** Index of this cell in the hand. */
	public int position = -1;

	public CardView(Context context) {
		super(context);
	}

	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setCardParams(LinearLayout.LayoutParams params) {
		setLayoutParams(params);
	}

	/**
	 * Paints the cell in a colour given as text ("#AARRGGBB"); a cell with no card shows only this.
	 */
	public final void setColor(String color) {
		setBackgroundColor(Color.parseColor(color));
	}
}
