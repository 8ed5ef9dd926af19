package com.ixnevan.games.songbai.phom.cards;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnevan.games.songbai.phom.customviews.CardView;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The player's hand: a row of card cells (phom CardView) in a LinearLayout, overlapping each other
 * by a fixed step. A tap raises a card into the selection; a drag empties a cell until the card is
 * dropped back (see DragController). Sorting follows the game's order of strength: ranks 3 up to
 * K, then A, then 2, and within a rank the suits 0 to 3 (sort mode 1); sort mode 0 groups the
 * cards by suit first.
 */
public class CardArray {

	private final LinearLayout container;
	private final ArrayList<CardView> cells = new ArrayList<CardView>();
	private CardDropListener dragListener;
	private int spacing;
	private int sortMode = 1;

	public CardArray(LinearLayout container) {
		this.container = container;
		this.spacing = container != null ? ViewUtils.getDimensionPixelSize(container.getContext(), R.dimen.dimen26) : 0;
	}

	public final LinearLayout getContainer() {
		return container;
	}

	public final void setDragListener(CardDropListener listener) {
		this.dragListener = listener;
	}

	public final CardDropListener getDragListener() {
		return dragListener;
	}

	/** Step in pixels between the left edges of two neighbouring cards. */
	public final void setSpacing(int spacing) {
		this.spacing = spacing;
		updateLayout();
	}

	/** 1: Tien Len order (rank, then suit); 0: by suit, then rank. */
	public final void setSortMode(int mode) {
		this.sortMode = mode;
	}

	public final int getCount() {
		return cells.size();
	}

	public final CardView getCardView(int index) {
		return cells.get(index);
	}

	/** The card in this cell; null for an empty cell or an index off the hand. */
	public final Card getCard(int position) {
		return position >= 0 && position < cells.size() ? cells.get(position).getCard() : null;
	}

	public final boolean hasCards() {
		for (CardView cell : cells) {
			if (cell.getCard() != null) {
				return true;
			}
		}
		return false;
	}

	/** The cells that hold a card, in hand order. */
	public final ArrayList<CardView> getCardViews() {
		ArrayList<CardView> list = new ArrayList<CardView>();
		for (CardView cell : cells) {
			if (cell.getCard() != null) {
				list.add(cell);
			}
		}
		return list;
	}

	/** The cell holding this card (same rank and suit), or null. */
	public final CardView findCardView(Card card) {
		for (CardView cell : cells) {
			if (cell.getCard() != null && cell.getCard().isSameCard(card)) {
				return cell;
			}
		}
		return null;
	}

	/** Adds a cell at the end of the hand. */
	public final void addCardView(CardView cell) {
		cell.position = cells.size();
		cells.add(cell);
		if (container != null) {
			container.addView(cell);
		}
	}

	public final void removeCardView(CardView cell) {
		if (cells.remove(cell)) {
			if (container != null) {
				container.removeView(cell);
			}
			renumber();
			updateLayout();
		}
	}

	/** Removes every cell. */
	public final void clearCards() {
		cells.clear();
		if (container != null) {
			container.removeAllViews();
		}
	}

	/**
	 * Shows these cards in the cells, in order; cells left over are removed. A null list empties
	 * the hand.
	 */
	public final void setCards(Card[] cards) {
		int count = cards == null ? 0 : Math.min(cards.length, cells.size());
		for (int i = 0; i < count; i++) {
			cells.get(i).setCard(cards[i]);
		}
		while (cells.size() > count) {
			removeCardView(cells.get(cells.size() - 1));
		}
		clearSelection();
	}

	/** Puts the card into the first empty cell, unless the hand holds it already. */
	public final void insertCard(Card card) {
		if (card == null || findCardView(card) != null) {
			return;
		}
		for (CardView cell : cells) {
			if (cell.getCard() == null) {
				cell.setCard(card);
				return;
			}
		}
	}

	/** Places the cells one step apart, the first at the left edge. */
	public final void updateLayout() {
		for (int i = 0; i < cells.size(); i++) {
			CardView cell = cells.get(i);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell.getLayoutParams();
			if (params == null) {
				continue;
			}
			params.leftMargin = i == 0 ? 0 : spacing - params.width;
			cell.setLayoutParams(params);
		}
		if (container != null) {
			container.requestLayout();
		}
	}

	/** Redraws every cell from its card (an empty cell stays clear) and relays the row. */
	public final void refreshCards() {
		for (CardView cell : cells) {
			if (cell.getCard() != null) {
				cell.refreshFace();
			} else {
				cell.setColor("#00000000");
			}
		}
		updateLayout();
	}

	/** Lowers the raised cards and relays the row. */
	public final void refresh() {
		clearSelection();
		refreshCards();
	}

	/** Lets every card be tapped and dragged again. */
	public final void unlock() {
		for (CardView cell : cells) {
			cell.setEnabled(true);
		}
	}

	/** Raises the card into the selection, or lowers it back. */
	public final void toggleSelect(Card card) {
		CardView cell = findCardView(card);
		if (cell != null) {
			select(cell, !cell.isSelected());
		}
	}

	public final void clearSelection() {
		for (CardView cell : cells) {
			select(cell, false);
		}
	}

	/** The raised cards, in hand order. */
	public final Card[] getSelectedCards() {
		ArrayList<Card> list = new ArrayList<Card>();
		for (CardView cell : cells) {
			if (cell.isSelected() && cell.getCard() != null) {
				list.add(cell.getCard());
			}
		}
		return list.toArray(new Card[list.size()]);
	}

	/** Raises exactly these cards (those the hand holds). */
	public final void selectCards(Card[] cards) {
		clearSelection();
		for (Card card : cards) {
			CardView cell = findCardView(card);
			if (cell != null) {
				select(cell, true);
			}
		}
	}

	/** Orders the cards by the sort mode, lowest first. */
	public final void sortCards() {
		ArrayList<Card> cards = new ArrayList<Card>();
		for (CardView cell : getCardViews()) {
			cards.add(cell.getCard());
		}
		Card[] sorted = cards.toArray(new Card[cards.size()]);
		Arrays.sort(sorted, new Comparator<Card>() {
			@Override
			public int compare(Card a, Card b) {
				if (sortMode == 0 && a.getSuit() != b.getSuit()) {
					return a.getSuit() - b.getSuit();
				}
				return strength(a) - strength(b);
			}
		});
		for (int i = 0; i < cells.size(); i++) {
			cells.get(i).setCard(i < sorted.length ? sorted[i] : null);
		}
		clearSelection();
		refreshCards();
	}

	/** Strength in the Tien Len order: 3 is lowest, 2 highest; within a rank, suit 0 to 3. */
	public static int strength(Card card) {
		return ((card.getRank() + 10) % 13) * 4 + card.getSuit();
	}

	/** Screen position of the card's cell; that of the hand when the hand does not hold it. */
	public final int[] getCardLocation(Card card) {
		int[] location = new int[2];
		CardView cell = findCardView(card);
		if (cell != null) {
			cell.getLocationOnScreen(location);
		} else if (container != null) {
			container.getLocationOnScreen(location);
		}
		return location;
	}

	/** Screen position of the last cell, where the next card goes; that of the hand when empty. */
	public final int[] getLastCardLocation() {
		int[] location = new int[2];
		if (!cells.isEmpty()) {
			View last = cells.get(cells.size() - 1);
			last.getLocationOnScreen(location);
			location[0] += spacing;
		} else if (container != null) {
			container.getLocationOnScreen(location);
		}
		return location;
	}

	private void select(CardView cell, boolean selected) {
		cell.setSelected(selected);
		Context context = cell.getContext();
		cell.setTranslationY(selected ? -ViewUtils.dpToPixels(context, 12) : 0);
	}

	private void renumber() {
		for (int i = 0; i < cells.size(); i++) {
			cells.get(i).position = i;
		}
	}
}
