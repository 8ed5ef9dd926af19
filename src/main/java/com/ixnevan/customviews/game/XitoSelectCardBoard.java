/*
 * Board holding two card views, their selection indicators and a confirm button; each click
 * listener receives the board itself. Every constructor inflates the layout, binds the views and
 * then attaches listeners, an order needed because findViewById only finds children that are
 * already inflated. Only the constructor that takes a SelectCardListener sets listener.
 */
package com.ixnevan.customviews.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;

/**
 * Custom view that lets the user select one of two cards in Xito
 */
public class XitoSelectCardBoard extends RelativeLayout {

	ImageView firstSelectIndicator;
	ImageView secondSelectIndicator;

	CardView firstCard;
	CardView secondCard;

	Button confirmButton;

	/**
	 * Null for boards built from XML.
	 */
	SelectCardListener listener;

	Card selectedCard = null;
	/**
	 * Separate from the view's visibility; isShown reports this flag.
	 */
	private boolean shown = false;

	public XitoSelectCardBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
		bindViews();
		bindListeners();
	}

	public XitoSelectCardBoard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateLayout();
		bindViews();
		bindListeners();
	}

	public XitoSelectCardBoard(Context context, SelectCardListener listener) {
		super(context);
		inflateLayout();
		bindViews();
		bindListeners();
		this.listener = listener;
	}

	private void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.xito_selectcard_board, this);

	}

	private void bindViews() {
		firstCard = (CardView) findViewById(R.id.card1);
		secondCard = (CardView) findViewById(R.id.card2);

		confirmButton = (Button) findViewById(R.id.confirm_select_card);

		firstSelectIndicator = (ImageView) findViewById(R.id.card1_select);
		secondSelectIndicator = (ImageView) findViewById(R.id.card2_select);
	}

	private void bindListeners() {
		firstCard.setOnClickListener(new XitoFirstCardListener(this));
		secondCard.setOnClickListener(new XitoSecondCardListener(this));
		confirmButton.setOnClickListener(new XitoConfirmListener(this));
	}

	public final void setCards(Card card1, Card card2) {
		// A null card leaves the matching view showing whatever it held before.
		if (card1 != null) {
			firstCard.setCard(card1);
			Logger.log("XitoSelectCardBoard_JDOE", "Card 1" + card1.toString());
		}

		if (card2 != null) {
			secondCard.setCard(card2);
			Logger.log("XitoSelectCardBoard_JDOE", "Card 2" + card2.toString());
		}
	}

	public final void setShown(boolean shown) {
		this.shown = shown;
	}

	/**
	 * Overrides View.isShown, so callers get the flag set by setShown rather than whether the view
	 * and its ancestors are visible.
	 */
	@Override
	public boolean isShown() {
		return this.shown;
	}
}
