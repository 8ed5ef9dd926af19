package com.ixnevan.games.songbai.phom.drag;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnevan.games.songbai.phom.cards.CardArray;
import com.ixnevan.games.songbai.phom.cards.CardDropListener;
import com.ixnevan.games.songbai.phom.cards.SendZone;
import com.ixnevan.games.songbai.phom.customviews.CardView;
import com.ixnevan.games.songbai.phom.customviews.DragLayer;
import com.ixnevan.object.Card;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

/**
 * Moves a card of the player's hand with the finger. beginDrag names the hand the drag starts
 * from, startDrag lifts the card (its cell stays empty); while the finger moves over other cells
 * the hand's CardDropListener is told (onDragOver), and on release the card goes to the send zone
 * when the finger is over it, else back into the hand (onDrop).
 */
public class DragController {

	private static final String TAG = "DragController";
	/** Colour of the cell the dragged card would land in. */
	private static final String HIGHLIGHT = "#5500FF00";
	private static final String CLEAR = "#00000000";

	private final Context context;
	private IBinder windowToken;
	private ViewGroup cardContainer;
	private SendZone sendZone;
	private DragLayer dragLayer;

	private CardArray source;
	private boolean dragging = false;
	private Card dragCard;
	private CardView dragView;
	private int draggedPosition = -1;
	private int highlighted = -1;

	public DragController(Context context) {
		this.context = context;
	}

	public final void setWindowToken(IBinder token) {
		this.windowToken = token;
	}

	public final void setCardContainer(ViewGroup container) {
		this.cardContainer = container;
	}

	public final void setSendCardZone(SendZone zone) {
		this.sendZone = zone;
	}

	public final void setDragLayer(DragLayer layer) {
		this.dragLayer = layer;
	}

	public final boolean isDragging() {
		return dragging;
	}

	/** The hand the next drag starts from. */
	public final void beginDrag(CardArray hand) {
		this.source = hand;
	}

	/**
	 * Lifts the card of this cell: a copy of it follows the finger over the drag layer.
	 */
	public final void startDrag(View cell, Card card) {
		dragCard = card;
		draggedPosition = cell instanceof CardView ? ((CardView) cell).position : -1;
		dragging = true;
		if (dragLayer != null) {
			dragView = new CardView(context);
			dragView.setCard(card);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cell.getWidth() > 0 ? cell.getWidth()
					: ViewGroup.LayoutParams.WRAP_CONTENT, cell.getHeight() > 0 ? cell.getHeight()
					: ViewGroup.LayoutParams.WRAP_CONTENT);
			int[] from = new int[2];
			int[] layer = new int[2];
			cell.getLocationOnScreen(from);
			dragLayer.getLocationOnScreen(layer);
			params.leftMargin = from[0] - layer[0];
			params.topMargin = from[1] - layer[1];
			dragView.setLayoutParams(params);
			dragLayer.addView(dragView);
		}
		Logger.debug(TAG, "start drag of " + card + " from cell " + draggedPosition);
	}

	/** The cell the dragged card came from or has been moved to (the empty one). */
	public final void setDraggedPosition(int position) {
		this.draggedPosition = position;
	}

	/** Marks the cell the dragged card would land in. */
	public final void highlightCell(int index) {
		CardView cell = cell(highlighted);
		if (cell != null && cell.getCard() != null) {
			cell.refreshFace();
		}
		highlighted = index;
		cell = cell(index);
		if (cell != null) {
			cell.setColor(HIGHLIGHT);
		}
	}

	public final boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return false;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				moveTo(ev.getRawX(), ev.getRawY());
				break;
			case MotionEvent.ACTION_UP:
				drop(ev.getRawX(), ev.getRawY());
				break;
			case MotionEvent.ACTION_CANCEL:
				drop(-1, -1);
				break;
			default:
				break;
		}
		return true;
	}

	/** Ends any drag; the cells get their own faces back. */
	public final void clear() {
		if (dragView != null && dragLayer != null) {
			dragLayer.removeView(dragView);
		}
		dragView = null;
		dragCard = null;
		dragging = false;
		draggedPosition = -1;
		highlighted = -1;
		if (cardContainer != null) {
			for (int i = 0; i < cardContainer.getChildCount(); i++) {
				CardView cell = cell(i);
				if (cell != null && cell.getCard() == null) {
					cell.setColor(CLEAR);
				}
			}
		}
	}

	private void moveTo(float x, float y) {
		if (dragView != null && dragLayer != null) {
			int[] layer = new int[2];
			dragLayer.getLocationOnScreen(layer);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dragView.getLayoutParams();
			params.leftMargin = (int) x - layer[0] - dragView.getWidth() / 2;
			params.topMargin = (int) y - layer[1] - dragView.getHeight() / 2;
			dragView.setLayoutParams(params);
		}
		if (overSendZone(x, y)) {
			sendZone.highlight();
			return;
		}
		int target = cellAt(x, y);
		CardDropListener listener = source != null ? source.getDragListener() : null;
		if (target >= 0 && target != draggedPosition && listener != null) {
			listener.onDragOver(draggedPosition, target);
		}
	}

	private void drop(float x, float y) {
		Card card = dragCard;
		int position = draggedPosition;
		CardDropListener listener = source != null ? source.getDragListener() : null;
		boolean toZone = x >= 0 && overSendZone(x, y);
		clear();
		if (card == null) {
			return;
		}
		try {
			if (toZone) {
				// The card goes back to its cell; it leaves the hand when the play is accepted.
				CardView cell = cell(position);
				if (cell != null) {
					cell.setCard(card);
				}
				sendZone.onDrop(card, position);
			} else if (listener != null) {
				listener.onDrop(card, position, position);
			}
		} catch (GameException e) {
			Logger.error(TAG, "Error@drop:" + e.getMessage(), e);
		}
	}

	private CardView cell(int index) {
		if (cardContainer == null || index < 0 || index >= cardContainer.getChildCount()) {
			return null;
		}
		View child = cardContainer.getChildAt(index);
		return child instanceof CardView ? (CardView) child : null;
	}

	/** The last cell whose left edge is left of x (later cells overlap earlier ones); -1 off the hand. */
	private int cellAt(float x, float y) {
		if (cardContainer == null) {
			return -1;
		}
		int[] box = new int[2];
		cardContainer.getLocationOnScreen(box);
		if (y < box[1] || y > box[1] + cardContainer.getHeight()) {
			return -1;
		}
		int found = -1;
		for (int i = 0; i < cardContainer.getChildCount(); i++) {
			View child = cardContainer.getChildAt(i);
			child.getLocationOnScreen(box);
			if (x >= box[0] && x < box[0] + child.getWidth()) {
				found = i;
			}
		}
		return found;
	}

	private boolean overSendZone(float x, float y) {
		if (!(sendZone instanceof View)) {
			return false;
		}
		View zone = (View) sendZone;
		if (zone.getVisibility() != View.VISIBLE) {
			return false;
		}
		int[] box = new int[2];
		zone.getLocationOnScreen(box);
		return x >= box[0] && x < box[0] + zone.getWidth() && y >= box[1] && y < box[1] + zone.getHeight();
	}
}
