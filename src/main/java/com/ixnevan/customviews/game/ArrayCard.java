/*
 * Lays out playing-card views in rows inside an inflated RelativeLayout container, placing each
 * card by top and left margins derived from its size type, its depth in the row and its row index.
 * addCard and addCards build views through insertCard, which records each one in both the row
 * lists and the id map. Then either every view is re-added in row order or, in overlapping mode,
 * the first row is squeezed and only the new view is added. removeCard finds a view by card id and
 * slides the later cards of its row back one slot with translate animations. Row changes lock on
 * cardRows. Layout mode 1 swaps the two axes, and in overlapping mode touches on a compressed
 * first row fan out the cards under the finger.
 */
package com.ixnevan.customviews.game;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.ixnevan.games.songbai.lieng.customviews.GameCardListener;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.ui.StyleableAttrs;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class ArrayCard extends RelativeLayout {
	/**
	 * Maps card id to view for removeCard and getCardLocation; a second card with the same id
	 * replaces the entry, while the earlier view stays in its row.
	 */
	protected Hashtable<String, CardView> cardsByKey = new Hashtable<String, CardView>();
	/**
	 * The outer list is indexed by row. Each inner list holds that row's views in insertion order,
	 * and a view's stored depth equals its list position at insertion time.
	 */
	protected ArrayList<ArrayList<CardView>> cardRows = new ArrayList<ArrayList<CardView>>();
	GameCardListener listener;
	Handler handler;
	private int largeSpacing = 0;
	private int largeRowSpacing = 0;
	private int mediumSpacing = 0;
	private int mediumRowSpacing = 0;
	private int largeCardWidth = 0;
	private int largeCardHeight = 0;
	private int mediumCardWidth = 0;
	private int mediumCardHeight = 0;
	private RelativeLayout cardContainer;
	/**
	 * 0 places the cards of a row left to right with rows stacked downward; 1 swaps the two axes
	 * (see computeOffset).
	 */
	private int layoutMode = 0;
	/**
	 * cardStep is the full gap between fanned cards, lastCardWidth the room kept for the final
	 * card, and containerWidth the width row 0 must fit into.
	 */
	private int cardStep = 100;
	private int lastCardWidth = 42;
	private int spareSize = 57;
	final int defaultSpan = 5;
	final int minSpan = 3;
	private int containerWidth = 480;
	/**
	 * compressed is true while relayoutCards has squeezed row 0, and dragging tracks an active
	 * touch. overlapping switches adding, offset clamping and touch handling over to the squeezed
	 * first-row layout.
	 */
	private boolean compressed = false;
	private boolean dragging = false;
	private boolean overlapping = false;

	public ArrayCard(Context context) {
		super(context);
		this.handler = new Handler();
		inflateLayout();
		loadDimensions();
	}

	public ArrayCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.handler = new Handler();
		inflateLayout();

		// layoutMode comes from attribute index 2 of the styleable set and stays 0 when that
		// attribute is absent.
		TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.arrayCardAttrs, 0, 0);
		layoutMode = a.getInt(2, layoutMode);
		a.recycle();

		loadDimensions();
	}

	/**
	 * Inflates game_card_show_group into this view; card views go into its RelativeLayout1 child,
	 * not directly into this layout.
	 */
	private void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.game_card_show_group, this);
		this.cardContainer = ((RelativeLayout) findViewById(R.id.RelativeLayout1));
	}

	/**
	 * Builds params for a card that already exists. Types 0 and 1 use the sizes cached by
	 * loadDimensions, types 2 and 3 read resources on each call, and margins come from
	 * computeOffset. Any other type leaves params null, so setMargins throws NullPointerException.
	 */
	private RelativeLayout.LayoutParams createLayoutParams(int cardType, int depth, int rowIndex){
		RelativeLayout.LayoutParams params = null;
		switch(cardType){
		case 0: {
			params = new RelativeLayout.LayoutParams(largeCardWidth, largeCardHeight);
			break;
		}
		case 1: {
			params = new RelativeLayout.LayoutParams(mediumCardWidth, mediumCardHeight);
			break;
		}
		case 2: {
			params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.cardsmall_width),
					getResources().getDimensionPixelOffset(R.dimen.cardsmall_height));
			break;
		}
		case 3: {
			params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.cardtinymed_width),
					getResources().getDimensionPixelOffset(R.dimen.cardtinymed_height));
			break;
		}
		}
		int offsets[] = computeOffset(cardType, depth, rowIndex);
		params.setMargins(offsets[0], offsets[1], 0, 0);
		return params;
	}

	/**
	 * Static access to {@link #createLayoutParams(int, int, int)} for the helper classes of this view.
	 */
	static RelativeLayout.LayoutParams layoutParamsFor(ArrayCard card, int cardType, int depth, int rowIndex) {
		return card.createLayoutParams(cardType, depth, rowIndex);
	}

	/**
	 * Spreads the cards around the touched position at full step and squeezes the others.
	 */
	private void scrollCards(float xPos) {
		ArrayList<CardView> mCardRows = this.cardRows.get(0);
		// The touched card index is the touch x's share of the container width; for example, 8
		// cards touched at x 470 of 480 give index 7.
		int mCardIndex = (int) (mCardRows.size() * xPos / this.containerWidth);
		// c1..c2 is the block drawn at full cardStep, two cards either side of the touch; c3
		// counts the full-step slots used to size the squeezed step.
		int c1 = mCardIndex - 2;
		int c2 = mCardIndex + 2;
		int c3 = 5;
		// Near the end, the block is pinned to end at size-2 so the last card follows it; near the
		// start, it is pinned to begin at 0. For 8 cards at index 7, c2 becomes 6, c3 = 8+2-1-7 =
		// 2, and c1 stays 5.
		if (c2 >= mCardRows.size() - 1) {
			c2 = mCardRows.size() - 2;
			c3 = mCardRows.size() + 2 - 1 - mCardIndex;
		} else if (c1 <= 0) {
			c1 = 0;
			c3 = mCardIndex + 3;
		}
		// The width left after the last card and the full-step block is shared among the other
		// cards: (480 - 42 - 100*2) / (8 - 2 - 1) = 47 in the example.
		int fuckMuch = (this.containerWidth - this.lastCardWidth - this.cardStep * c3) / (mCardRows.size() - c3 - 1);
		int lastX = 0;

		RelativeLayout.LayoutParams layoutParams = null;
		// Cards before the block sit at multiples of the squeezed step: 0, 47, 94, 141, 188.
		for (int i = 0; i < c1; i++) {
			layoutParams = (RelativeLayout.LayoutParams) mCardRows.get(i).getLayoutParams();
			layoutParams.setMargins(i * fuckMuch, 0, 0, 0);
			mCardRows.get(i).setLayoutParams(layoutParams);
			lastX = i * fuckMuch;
		}
		// When cards precede the block, it starts one squeezed step after the last of them (235);
		// otherwise it starts at 0.
		if (c1 > 0) {
			lastX += fuckMuch;
		}

		// Block cards follow at full step, at 235 and 335 in the example.
		for (int i = c1; i <= c2; ++i) {
			layoutParams = (RelativeLayout.LayoutParams) mCardRows.get(i).getLayoutParams();
			layoutParams.setMargins(lastX + (i - c1) * this.cardStep, 0, 0, 0);
			mCardRows.get(i).setLayoutParams(layoutParams);
		}
		lastX += (c2 - c1 + 1) * this.cardStep;

		// Cards after the block resume the squeezed step from the block's end: card 7 at 435, and
		// its 42 px keep it within 480.
		for (int i = c2 + 1; i < mCardRows.size(); ++i) {
			layoutParams = (RelativeLayout.LayoutParams) mCardRows.get(i).getLayoutParams();
			layoutParams.setMargins(lastX + (i - (c2 + 1)) * fuckMuch, 0, 0, 0);
			mCardRows.get(i).setLayoutParams(layoutParams);
		}
	}

	/**
	 * Creates a CardView and records it in its row and in the id map, but does not add it to the
	 * container; callers do that through refreshViews or addView. A null card is only logged.
	 */
	private void insertCard(Card card, int cardType, int rowIndex){
		synchronized(this.cardRows){
			if(card == null){
				Logger.log("ArrayCard_DEV", "receiveCard: card is null");
				return;
			}
			CardView cardView = new CardView(getContext());
			// The click listener is attached only if a listener is already set when the card is
			// created.
			if(this.listener != null){
				cardView.setOnClickListener(new CardClickListener(this, cardView));
			}
			// These params are replaced further down. This switch matters because its default
			// branch drops card types outside 0 to 3 before any row is created.
			switch(cardType){
			case 0:{
				cardView.setLayoutParams(CardResources.createLargeCardParams(getContext()));
				break;
			}
			case 1:{
				cardView.setLayoutParams(CardResources.createMediumCardParams(getContext()));
				break;
			}
			case 2:{
				cardView.setLayoutParams(CardResources.createSmallCardParams(getContext()));
				break;
			}
			case 3:{
				cardView.setLayoutParams(CardResources.createTinyMediumCardParams(getContext()));
				break;
			}
			default:
				return;
			}
			// A new row is appended only when rowIndex equals the current row count; a larger
			// index makes add throw IndexOutOfBoundsException, so rows must be created in order.
			if(this.cardRows.size() <= rowIndex){
				this.cardRows.add(rowIndex, new ArrayList<CardView>());
			}
			// The new card's depth is the current row length, so it lands after the cards already
			// there.
			int depth = (this.cardRows.get(rowIndex)).size();
			RelativeLayout.LayoutParams layoutParams = null;
			switch(cardType){
			case 0:
				layoutParams = new RelativeLayout.LayoutParams(ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardlarge_width), ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardlarge_height));
				break;
			case 1:
				layoutParams = new RelativeLayout.LayoutParams(ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardmed_width), ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardmed_height));
				break;
			case 2:
				layoutParams = new RelativeLayout.LayoutParams(ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardsmall_width), ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardsmall_height));
				break;
			case 3:
				layoutParams = new RelativeLayout.LayoutParams(ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardtinymed_width), ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardtinymed_height));
				break;
			}
			int offsets[] = new int[2];
			// Per-card spacing goes into offsets[0] and per-row spacing into offsets[1] before
			// they are multiplied by depth and row. In mode 1, types 0 and 1 use dimen20 and
			// dimen16 as the per-card step here, where computeOffset uses the row spacing.
			switch(cardType){
			case 0: {
				switch(this.layoutMode){
				case 0:{
					offsets[0] = this.largeSpacing;
					offsets[1] = this.largeRowSpacing;
					break;
				}
				case 1:{
					offsets[0] = getResources().getDimensionPixelOffset(R.dimen.dimen20);
					offsets[1] = this.largeSpacing;
					break;
				}
				}
				break;
			}
			case 1: {
				switch(this.layoutMode){
				case 0:
					offsets[0] = this.mediumSpacing;
					offsets[1] = this.mediumRowSpacing;
					break;
				case 1:
					offsets[0] = getResources().getDimensionPixelOffset(R.dimen.dimen16);
					offsets[1] = this.mediumSpacing;
					break;
				}
				break;
			}
			case 2: {
				switch(this.layoutMode){
				case 0:{
					offsets[0] = getResources().getDimensionPixelOffset(R.dimen.CardShowSmallSpacing);
					offsets[1] = getResources().getDimensionPixelOffset(R.dimen.CardShowSmallRowSpacing);
					break;
				}
				case 1:{
					offsets[0] = getResources().getDimensionPixelOffset(R.dimen.CardShowSmallRowSpacing);
					offsets[1] = getResources().getDimensionPixelOffset(R.dimen.CardShowSmallSpacing);
					break;
				}
				}
				break;
			}
			case 3: {
				switch(this.layoutMode){
				case 0: {
					offsets[0] = getResources().getDimensionPixelOffset(R.dimen.CardShowTinyMediumSpacing);
					offsets[1] = getResources().getDimensionPixelOffset(R.dimen.CardShowTinyMediumRowSpacing);
					break;
				}
				case 1: {
					offsets[0] = getResources().getDimensionPixelOffset(R.dimen.CardShowTinyMediumRowSpacing);
					offsets[1] = getResources().getDimensionPixelOffset(R.dimen.CardShowTinyMediumSpacing);
					break;
				}
				}
				break;
			}
			}
			// For example, mode 0, type 0, depth 2, row 1 gives left 2*largeSpacing and top
			// largeRowSpacing; mode 1 then swaps them, so depth steps down and rows step across.
			offsets[0] = offsets[0] * depth;
			offsets[1] = offsets[1] * rowIndex;
			if(this.layoutMode == 1){
				int tmp = offsets[0];
				offsets[0] = offsets[1];
				offsets[1] = tmp;
			}
			// Unlike computeOffset, these margins are multiplied by ViewUtils.scaleFactor and are not
			// clamped for overlapping.
			layoutParams.setMargins((int) (offsets[0] * ViewUtils.scaleFactor), (int) (offsets[1] * ViewUtils.scaleFactor), 0, 0);
			cardView.setLayoutParams(layoutParams);
			cardView.setCard(card);
			// The view's rowIndex field stores the card type and columnIndex stores the row;
			// setLayoutMode, removeCard and getCardLocation read them back in that order.
			cardView.rowIndex = cardType;
			cardView.depth = depth;
			cardView.columnIndex = rowIndex;
			(this.cardRows.get(rowIndex)).add(cardView);
			this.cardsByKey.put(card.getId(), cardView);
		}
	}

	/**
	 * Returns {left, top} margins relative to this view: the per-card spacing times depth on one
	 * axis and the row spacing times rowIndex on the other. In overlapping mode, the depth product
	 * is capped at containerWidth - lastCardWidth (438 for 480 and 42) before mode 1 swaps the
	 * axes. In mode 1, type 0 at depth 2, row 1 yields left largeSpacing and top
	 * 2*largeRowSpacing.
	 */
	private int[] computeOffset(int cardType, int depth, int rowIndex){
		int offsets[] = new int[2];
		switch(cardType){
		case 0: {
			switch(this.layoutMode){
			case 0:{
				offsets[0] = this.largeSpacing;
				offsets[1] = this.largeRowSpacing;
				break;
			}
			case 1:{
				offsets[0] = this.largeRowSpacing;
				offsets[1] = this.largeSpacing;
				break;
			}
			}
			break;
		}
		case 1:{
			switch(this.layoutMode){
			case 0:{
				offsets[0] = this.mediumSpacing;
				offsets[1] = this.mediumRowSpacing;
				break;
			}
			case 1:{
				offsets[0] = this.mediumRowSpacing;
				offsets[1] = this.mediumSpacing;
				break;
			}
			}
			break;
		}
		case 2:{
			switch(this.layoutMode){
			case 0:{
				offsets[0] = getResources().getDimensionPixelOffset(R.dimen.CardShowSmallSpacing);
				offsets[1] = getResources().getDimensionPixelOffset(R.dimen.CardShowSmallRowSpacing);
				break;
			}
			case 1:{
				offsets[0] = getResources().getDimensionPixelOffset(R.dimen.CardShowSmallRowSpacing);
				offsets[1] = getResources().getDimensionPixelOffset(R.dimen.CardShowSmallSpacing);
				break;
			}
			}
			break;
		}
		case 3:{
			switch(this.layoutMode){
			case 0: {
				offsets[0] = getResources().getDimensionPixelOffset(R.dimen.CardShowTinyMediumSpacing);
				offsets[1] = getResources().getDimensionPixelOffset(R.dimen.CardShowTinyMediumRowSpacing);
				break;
			}
			case 1:{
				offsets[0] = getResources().getDimensionPixelOffset(R.dimen.CardShowTinyMediumRowSpacing);
				offsets[1] = getResources().getDimensionPixelOffset(R.dimen.CardShowTinyMediumSpacing);
				break;
			}
			}
			break;
		}
		}
		offsets[0] = offsets[0] * depth;
		if (this.overlapping) {
			offsets[0] = Math.min(offsets[0], this.containerWidth - this.lastCardWidth);
		}
		offsets[1] = offsets[1] * rowIndex;
		if (this.layoutMode == 1) {
			int tmp = offsets[0];
			offsets[0] = offsets[1];
			offsets[1] = tmp;
		}
		
		return offsets;
	}

	/**
	 * Adds this view's on-screen position to computeOffset's margins to give the card's screen
	 * coordinates, reusing the array computeOffset returned.
	 */
	private int[] computeScreenOffset(int cardType, int depth, int rowIndex) {
		int[] locations = computeOffset(cardType, depth, rowIndex);
		int[] screenLoc = new int[2];
		getLocationOnScreen(screenLoc);
		locations[0] += screenLoc[0];
		locations[1] += screenLoc[1];
		return locations;
	}

	/**
	 * The fields start at 0, so the first call from a constructor always reads the resources;
	 * later calls reload only if a checked value is still 0. The medium width and height are not
	 * part of the check.
	 */
	private void loadDimensions(){
		if(this.largeSpacing == 0 || this.largeRowSpacing == 0 || this.mediumSpacing == 0 || this.mediumRowSpacing == 0 || this.largeCardWidth == 0 || this.largeCardHeight == 0){
			this.largeSpacing = getResources().getDimensionPixelOffset(R.dimen.CardShowLargeSpacing);
			this.largeRowSpacing = getResources().getDimensionPixelOffset(R.dimen.CardShowLargeRowSpacing);
			this.mediumSpacing = getResources().getDimensionPixelOffset(R.dimen.CardShowMediumSpacing);
			this.mediumRowSpacing = getResources().getDimensionPixelOffset(R.dimen.CardShowMediumRowSpacing);
			this.largeCardWidth = getResources().getDimensionPixelOffset(R.dimen.cardlarge_width);
			this.largeCardHeight = getResources().getDimensionPixelOffset(R.dimen.cardlarge_height);
			this.mediumCardWidth = getResources().getDimensionPixelOffset(R.dimen.cardmed_width);
			this.mediumCardHeight = getResources().getDimensionPixelOffset(R.dimen.cardmed_height);
		}
	}

	/**
	 * Clears the container, then re-adds every card in row order, so later rows and deeper cards
	 * are drawn above earlier ones.
	 */
	private void refreshViews() {
		this.cardContainer.removeAllViews();
		synchronized (this.cardRows) {
			for (ArrayList<CardView> row : this.cardRows) {
				Iterator<CardView> iterator = row.iterator();
				while (iterator.hasNext()) {
					CardView cardView = iterator.next();
					this.cardContainer.addView(cardView);
				}
			}
		}
	}

	/**
	 * Squeezes all but the last three cards of the first row when the row is wider than the container.
	 */
	private void relayoutCards() {
		// Needs row 0 to exist. The test asks whether the row would overflow at full cardStep; for
		// example, 6 cards need 5*100 + 42 = 542 > 480.
		ArrayList<CardView> mCardRows = this.cardRows.get(0);
		if ((mCardRows.size() - 1) * this.cardStep + this.lastCardWidth > this.containerWidth) {
			this.compressed = true;
			// The first size-3 cards share the width left after two full steps and the last card:
			// (480 - 200 - 42) / 3 = 79 for 6 cards, which places them at 0, 79 and 158.
			int offsetX = (this.containerWidth - this.cardStep * 2 - this.lastCardWidth) / (mCardRows.size() - 3);
			int lastX = 0;
			RelativeLayout.LayoutParams layoutParams;
			for (int i = 0; i < mCardRows.size() - 3; i++) {
				layoutParams = (RelativeLayout.LayoutParams) mCardRows.get(i).getLayoutParams();
				layoutParams.setMargins(i * offsetX, 0, 0, 0);
				mCardRows.get(i).setLayoutParams(layoutParams);
				lastX = i * offsetX;
			}
			// The last three cards start one squeezed step further on and then follow at full
			// step: 237, 337, 437.
			lastX = lastX + offsetX;
			int startIndex = mCardRows.size() - 3;
			int index = startIndex;
			while (index < mCardRows.size()) {
				layoutParams = (RelativeLayout.LayoutParams) mCardRows.get(index).getLayoutParams();
				layoutParams.setMargins(lastX + (index - startIndex) * this.cardStep, 0, 0, 0);
				mCardRows.get(index).setLayoutParams(layoutParams);
				index++;
			}
		} else {
			this.compressed = false;
			// When the row fits, only the last card's margin is set, on its existing params
			// object, to (size-1)*cardStep; an empty row makes get(-1) throw.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCardRows.get(mCardRows.size() - 1).getLayoutParams();
			layoutParams.setMargins((mCardRows.size() - 1) * this.cardStep, 0, 0, 0);
		}
	}

	/**
	 * Clears the container, the id map and the rows together under the lock; any exception is
	 * rethrown as a GameException.
	 */
	public final void removeAllCards() throws GameException {
		synchronized (this.cardRows) {
			try {
				this.cardContainer.removeAllViews();
				this.cardsByKey.clear();
				this.cardRows.clear();
				return;
			} catch (Exception e) {
				throw new GameException("Exception at ArrayCard.removAllCard()");
			}
		}
	}

	/**
	 * Repositions every card for the new mode from its stored type, depth and row through
	 * createLayoutParams, so these margins come from computeOffset rather than from insertCard's
	 * scaled values.
	 */
	public final void setLayoutMode(int layoutMode) {
		this.layoutMode = layoutMode;
		Enumeration<CardView> fuckingCard = this.cardsByKey.elements();
		while (fuckingCard.hasMoreElements()) {
			CardView fuck = fuckingCard.nextElement();
			fuck.setLayoutParams(createLayoutParams(fuck.rowIndex, fuck.depth, fuck.columnIndex));
		}
	}

	/**
	 * Without overlapping, touches go to RelativeLayout. Otherwise only a compressed row reacts,
	 * and only when the action index is 0; every other touch is reported as consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		if (!this.overlapping) {
			result = super.onTouchEvent(event);
			return result;
		}
		if (event.getActionIndex() == 0 && this.compressed) {
			float xPos = event.getX();
			// A touch outside the container width while dragging restores the squeezed layout but
			// leaves dragging set.
			if ((xPos < 0.0F) || (xPos > this.containerWidth)) {
				if (this.dragging) {
					relayoutCards();
				}
			} else {
				// Down starts the fan-out at the touch x, move follows it, and up clears dragging
				// and restores the squeezed layout.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.dragging = true;
					scrollCards(event.getX());
					break;
				case MotionEvent.ACTION_UP:
					this.dragging = false;
					relayoutCards();
					break;
				case MotionEvent.ACTION_MOVE:
					scrollCards(event.getX());
					break;
				default:
					result = super.onTouchEvent(event);
				}
			}
		}
		return result;
	}

	/**
	 * Removes the card's view from its row, the container and the id map under the lock. A null
	 * card is logged, an unknown id is ignored, and any exception becomes a GameException.
	 */
	public final void removeCard(Card card) throws GameException {
		synchronized (this.cardRows) {
			if (card == null) {
				Logger.log("ArrayCard_DEV", "removeCard: card is null");
				return;
			}
			try {
				CardView fuckView = this.cardsByKey.get(card.getId());
				if (fuckView == null) {
					return;
				}
				ArrayList<CardView> mCardRows = this.cardRows.get(fuckView.columnIndex);
				mCardRows.remove(fuckView);
				fuckView.clearAnimation();
				this.cardContainer.removeView(fuckView);
				this.cardsByKey.remove(card.getId());
				// The row is now one shorter, so a depth equal to the new size means the removed
				// card was last and nothing needs to move.
				if (fuckView.depth != mCardRows.size()) {
					// The shift is the offset difference between depth+1 and depth, and the screen
					// positions cancel out; mode 0, type 1 gives x -mediumSpacing and y 0. The
					// animation is relative, so the start point is zeroed.
					int[] fromLoc = computeScreenOffset(fuckView.rowIndex, fuckView.depth + 1, fuckView.columnIndex);
					int[] toLoc = computeScreenOffset(fuckView.rowIndex, fuckView.depth, fuckView.columnIndex);
					toLoc[0] = toLoc[0] - fromLoc[0];
					toLoc[1] = toLoc[1] - fromLoc[1];
					fromLoc[0] = 0;
					fromLoc[1] = 0;
					Iterator<CardView> fuckIterator = mCardRows.iterator();
					while (fuckIterator.hasNext()) {
						CardView fuck = fuckIterator.next();
						// Depth fields are compared as stored; this method does not change them,
						// and the end of each animation goes to CardAnimationListener.
						if (fuck.depth >= fuckView.depth) {
							TranslateAnimation fuckAnim = new TranslateAnimation(fromLoc[0], toLoc[0], fromLoc[1], toLoc[1]);
							fuckAnim.setDuration(getResources().getInteger(R.integer.SendingPlayingCardDuration));
							fuckAnim.setAnimationListener(new CardAnimationListener(this, fuck));
							fuck.startAnimation(fuckAnim);
						}
					}
				}
			} catch (Exception e) {
				throw new GameException("Exception at ArrayCard.removeCard()");
			}
		}
	}

	/**
	 * Without overlapping, the whole container is rebuilt. With it, row 0 is squeezed again and
	 * only the new view, looked up by the card's id, is added.
	 */
	public final void addCard(Card card, int cardType, int rowIndex){
		insertCard(card, cardType, rowIndex);
		if (!this.overlapping) {
			refreshViews();
		} else {
			relayoutCards();
			this.cardContainer.addView(this.cardsByKey.get(card.getId()));
		}
	}

	/**
	 * Inserts every card and then rebuilds the container once; unlike addCard, it does not call
	 * relayoutCards in overlapping mode.
	 */
	public final void addCards(Card[] cards, int cardType, int rowIndex){
		for(int i = 0; i < cards.length; ++i){
			insertCard(cards[i], cardType, rowIndex);
		}
		refreshViews();
	}

	/**
	 * With no rows, returns this view's screen position. In mode 0 it returns the screen slot
	 * after the last card of row 0, treated as a medium card at depth equal to the row length. In
	 * mode 1 it takes the last card's screen position, or this view's if row 0 is empty, and moves
	 * it down by one medium card height.
	 */
	public final int[] getFirstCardLocation() {
		int loc[] = new int[2];
		if (this.cardRows.size() <= 0) {
			getLocationOnScreen(loc);
		} else {
			ArrayList<CardView> row = this.cardRows.get(0);
			if (row.size() > 0) {
				CardView firstCard = row.get(row.size() - 1);
				firstCard.getLocationOnScreen(loc);
			} else {
				getLocationOnScreen(loc);
			}
			switch (this.layoutMode) {
			case 0:
				loc = computeScreenOffset(1, row.size(), 0);
				break;
			case 1:
				loc[1] += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardmed_height);
				break;
			}
		}
		return loc;
	}

	/**
	 * Returns the card's screen position from its stored type, depth and row, or null for a null
	 * card or an id that is not in the map.
	 */
	public final int[] getCardLocation(Card card) {
		int[] retVal = null;
		if (card == null) {
			return retVal;
		}
		CardView fuckView = this.cardsByKey.get(card.getId());
		if (fuckView == null) {
			return null;
		}
		retVal = computeScreenOffset(fuckView.rowIndex, fuckView.depth, fuckView.columnIndex);
		if (retVal == null) {
			getLocationOnScreen(retVal);
		}
		return retVal;
	}

	/**
	 * Counts the rows created so far, including rows that removeCard has emptied.
	 */
	public final int getRowCount() {
		return this.cardRows.size();
	}
}
