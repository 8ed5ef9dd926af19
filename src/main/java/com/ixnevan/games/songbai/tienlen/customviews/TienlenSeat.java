/*
 * Shows one player at a four-seat table: a name, a progress ring, a cash view, a hidden card group
 * with a count text, and a row of visible cards. The seat index set through setSeatIndex drives
 * the layout: setLayoutRules picks the layout resource and the seat's place in its parent,
 * setupLayout rebuilds from that resource and places the background, and the card row takes mode 0
 * or 1. cardCount and the hidden group change together under the seat's lock. startBlink and the
 * two fade listeners alternate the count's alpha until onSeatStart, onSeatUpdated or onUpdate sets
 * hidden.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.BaiVietSeat;
import com.ixnevan.customviews.game.ArrayCard;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.ui.StyleableAttrs;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import java.util.Observer;

public class TienlenSeat extends BaiVietSeat {

	private static final String	TAG				= "TienlenSeat";

	/**
	 * Number of hidden cards the seat holds; it is kept in step with cardHideGroup, and the count
	 * methods change both under the seat's lock.
	 */
	protected int				cardCount		= 0;

	/**
	 * Group that stands for the player's hidden cards and holds the blinking count text; it is
	 * looked up in findViews.
	 */
	protected GameCardHideGroup	cardHideGroup;
	/**
	 * Row of visible cards, looked up in findViews; its layout mode follows the seat index.
	 */
	protected ArrayCard			cardRow;

	/**
	 * Builds the seat without reading attributes or running setupLayout; setSeatIndex runs
	 * setupLayout later.
	 */
	public TienlenSeat(Context context) {
		super(context);
	}

	public TienlenSeat(Context context, AttributeSet attrs) {
		super(context, attrs);
		// An exception while reading attributes or laying out is logged rather than thrown to the
		// layout inflater.
		try {
			loadLayoutAttrs(attrs, 0);
			setupLayout();

		} catch (Exception e) {
			Logger.error(getClass().getName(), "Error:" + e.getMessage(), e);
		}
	}

	public TienlenSeat(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		try {
			loadLayoutAttrs(attrs, defStyleAttr);
			setupLayout();
		} catch (Exception e) {
			Logger.error(getClass().getName(), "Error:" + e.getMessage(), e);
		}
	}

	@Override
	protected int defaultLayoutId() {
		return R.layout.game_tienlen2_seat_0;
	}

	/**
	 * Reads the first attribute of StyleableAttrs.attrIdsE as the seat layout and falls back to
	 * seat_0 when it is absent; the TypedArray is recycled once that value has been read.
	 */
	private void loadLayoutAttrs(AttributeSet attrs, int defStyle) {

		final TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.attrIdsE, defStyle, 0);

		layoutId = a.getResourceId(0, R.layout.game_tienlen2_seat_0);
		a.recycle();
	}

	/**
	 * Reads the hidden card group's card locations; getCardIds returns the same result.
	 */
	public int[] getHiddenCardIds() {

		return cardHideGroup.getCardLocation();

	}

	public final int[] getCardIds() {

		return cardHideGroup.getCardLocation();

	}

	/**
	 * Set seat layout by ID
	 */
	protected void setTienlenLayout() {
		RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) backgroundLayout.getLayoutParams();

		int leftMargin = 0, topMargin = 0, rightMargin = 0, bottomMargin = 0;

		Logger.log(TAG, "Set Tienlen Layout By ID");

		// Each known layout anchors the background to a corner through rules plus margins, and any
		// margin a case does not set stays 0. Rules are added to the background's current params,
		// so rules from an earlier call stay in place. The default case applies zero margins to
		// whatever rules the params already hold.
		switch (layoutId) {
			case R.layout.game_tienlen2_seat_0:
				backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

				topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen1);
				leftMargin = getResources().getDimensionPixelOffset(R.dimen.dimen212);

				backgroundParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
				backgroundLayout.setLayoutParams(backgroundParams);
				return;
			case R.layout.game_tienlen2_seat_1:
				backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

				topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen94);
				leftMargin = getResources().getDimensionPixelOffset(R.dimen.dimen12);

				// A highlighted seat 1 adds bottom alignment and switches to dimen212 left and
				// dimen50 bottom margins, but it keeps the dimen94 top margin and its
				// ALIGN_PARENT_TOP rule.
				if (highlighted == true) {
					backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

					bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dimen50);
					leftMargin = getResources().getDimensionPixelOffset(R.dimen.dimen212);
				}
				backgroundParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
				backgroundLayout.setLayoutParams(backgroundParams);
				return;
			case R.layout.game_tienlen2_seat_2:
				backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

				bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dimen50);
				leftMargin = getResources().getDimensionPixelOffset(R.dimen.dimen212);

				backgroundParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
				backgroundLayout.setLayoutParams(backgroundParams);
				return;
			case R.layout.game_tienlen2_seat_3:
				backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

				topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen94);
				rightMargin = getResources().getDimensionPixelOffset(R.dimen.dimen12);

				backgroundParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
				backgroundLayout.setLayoutParams(backgroundParams);
				return;
			default:
				backgroundParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
				backgroundLayout.setLayoutParams(backgroundParams);
		}

	}


	/**
	 * Remove hidden card from seat
	 */
	public final void removeHiddenCard() {
		// Skipped when the count is 0; otherwise the count and the hidden group each drop by one
		// under the seat's lock.
		if (cardCount != 0) {
			synchronized (this) {
				cardCount--;
				cardHideGroup.removeCard();
			}

		}
	}

	/**
	 * Add a hidden card to seat
	 * 
	 * @param card
	 */
	public void addHiddenCard(Card card) {

		// Raises the count and the hidden group by one together under the seat's lock, so they
		// change as a pair.
		synchronized (this) {
			cardCount++;
			cardHideGroup.addCard();
		}

	}

	@Override
	public final void addObserver(Observer observer) {
		// Observers are registered on the progress view, not on the seat itself.
		progressView.addProgressObserver(observer);
	}

	@Override
	public void refreshStatus(boolean isPlaying, boolean dealer) {
		super.refreshStatus(isPlaying, dealer);
		// Only while playing is the name rewritten: to the mask when AppConfig.maskNames is set,
		// and to the player's name otherwise. When the player is not playing, nameView is not
		// touched here.
		if (isPlaying == true) {
			if (AppConfig.maskNames == true) {
				nameView.setText("*****");
			} else {
				nameView.setText(playerInfo.name);
			}
		}
		// Bottom seats are seat 2 and a highlighted seat 1. A playing dealer uses left margin
		// dimen12 and bottom margin dimen30 (above the chat button, below the left seat); every
		// other case uses dimen212 and dimen50.
		if (seatIndex == 2 || (highlighted == true && seatIndex == 1)) {
			RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) backgroundLayout.getLayoutParams();
			backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

			int bottomMargin = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen50);
			int leftMargin;
			if (isPlaying) {
				if (dealer) {
					leftMargin = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen12);
					bottomMargin = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen30);
				} else {
					leftMargin = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen212);
				}
			} else {
				leftMargin = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen212);
			}
			// Top and right margins are forced to 0 here, whatever setTienlenLayout set before.
			backgroundParams.setMargins(leftMargin, 0, 0, bottomMargin);
			backgroundLayout.setLayoutParams(backgroundParams);
		}
	}

	/**
	 * Add cards to seat
	 * 
	 * @param cards
	 */
	public void addCards(Card[] cards) {
		// Adds visible cards to the card row; the hidden count is not changed.
		synchronized (this) {
			cardRow.addCards(cards, 1, 0);
		}

	}

	@Override
	public void setSeatIndex(int position) {
		// The order matters: setLayoutRules picks layoutId and builds seatLayoutParams,
		// setupLayout uses that layoutId to place the background, and only after that are the new
		// params applied to the seat.
		super.setSeatIndex(position);
		Logger.log(TAG, "Set position TienLenSeat");
		setLayoutRules();
		setupLayout();
		setLayoutParams(seatLayoutParams);

		/*
		 * Set card layout mode based on position
		 */
		if (seatIndex == 0 || seatIndex == 2 || (highlighted == true && seatIndex == 1)) {
			cardRow.setLayoutMode(0);
		} else if (seatIndex == 1 || seatIndex == 3) {
			cardRow.setLayoutMode(1);
		}

	}

	@Override
	public final void removeObserver(Observer observer) {
		progressView.removeProgressObserver(observer);
	}

	public void reset() throws GameException {
		// Clears the hidden count, the hidden group and the visible card row together under the
		// lock; a GameException is passed on to the caller.
		synchronized (this) {
			cardCount = 0;
			cardHideGroup.resetCards();
			cardRow.removeAllCards();
		}

	}

	@Override
	public final void onSeatUpdated(int time) {
		// Starts the progress ring and ends the count blink: with hidden true, the fade listeners
		// stop restarting each other, so the blink ends after its current phase.
		progressView.startProgress();
		hidden = true;
		cardHideGroup.clearAnimation();
	}

	public void removeCards(Card[] cards) {
		// Removes the cards one by one. Any exception, including one from a null array, is logged
		// and ends the loop, so the cards after a failing one stay in the row.
		try {
			for (int i = 0; i < cards.length; i++) {

				cardRow.removeCard(cards[i]);
			}

		} catch (Exception e) {
			Logger.error(TAG, "Error@removeCards:" + e.getMessage(), e);
		}
	}

	/**
	 * Rebuilds the base view, then places the background for the current layoutId, sizes the count
	 * text to dimen16 on each side and sets the progress ring to a 4 dp stroke and a 9 dp radius.
	 */
	protected final void setupLayout() {
		super.rebuildView();
		setTienlenLayout();

		RelativeLayout.LayoutParams countTextParams = (RelativeLayout.LayoutParams) cardHideGroup.countText
				.getLayoutParams();
		countTextParams.width = getResources().getDimensionPixelOffset(R.dimen.dimen16);
		countTextParams.height = getResources().getDimensionPixelOffset(R.dimen.dimen16);


		getProgressView().strokeWidth = ViewUtils.dpToPixels(getContext(), 4);
		getProgressView().radius = ViewUtils.dpToPixels(getContext(), 9);
	}

	/**
	 * Set message for seat
	 * 
	 * @param message
	 */
	public final void setAlertText(int message) {

		// Codes -1 and 1 to 6 each show one string resource in nameView, and code 6 uses a
		// different font color from the rest. Any other code, such as 0, shows the player's name
		// again, or the mask when AppConfig.maskNames is set.
		switch (message) {
			case -1:
				nameView.setText(Html
						.fromHtml("<font color=\"#ffffff\">" + getResources().getString(R.string.game_alert_thuacong)
								+ "</font>"));
				break;
			case 1:
				nameView.setText(Html.fromHtml("<font color=\"#ffffff\">"
						+ getResources().getString(R.string.game_alert_nhat) + "</font>"));
				break;
			case 2:
				nameView.setText(Html.fromHtml("<font color=\"#ffffff\">"
						+ getResources().getString(R.string.game_alert_nhi) + "</font>"));
				break;
			case 3:
				nameView.setText(Html.fromHtml("<font color=\"#ffffff\">"
						+ getResources().getString(R.string.game_alert_ba) + "</font>"));
				break;
			case 4:
				nameView.setText(Html.fromHtml("<font color=\"#ffffff\">"
						+ getResources().getString(R.string.game_alert_bet) + "</font>"));
				break;
			case 5:
				nameView.setText(Html.fromHtml("<font color=\"#ffffff\">"
						+ getResources().getString(R.string.game_alert_toitrang) + "</font>"));
				break;
			case 6:
				nameView.setText(Html.fromHtml("<font color=\"#ffff00\">"
						+ getResources().getString(R.string.gamecontrol_tienlen_boluot) + "</font>"));
				break;
			default:
				if (AppConfig.maskNames) {
					nameView.setText(Html.fromHtml("<font color=\"#ffffff\">" + "*****" + "</font>"));
				} else {
					nameView.setText(Html.fromHtml("<font color=\"#ffffff\">" + playerInfo.name + "</font>"));
				}


				break;
		}

	}

	/**
	 * Show or hide seat card
	 * 
	 * @param value
	 */
	public final void setCardsVisible(boolean value) {

		// Only sets whether the hidden group shows its count; cardCount is not changed.
		cardHideGroup.setShowCount(value);
	}

	/**
	 * Set card count for seat
	 * 
	 * @param cardCount
	 */
	public final void setCardCount(int cardCount) {
		// Sets the count and the group together under the lock; there is no range check, so any
		// int is stored as given.
		synchronized (this) {
			this.cardCount = cardCount;
			this.cardHideGroup.setCardCount(cardCount);
		}

	}

	/**
	 * Remove a specific amount of hidden card
	 * 
	 * @param count
	 */
	public final void removeHiddenCards(int count) {
		// Subtracts count in one step and passes the result to the group, e.g. 5 minus 2 leaves 3;
		// the only guard is that the current count is not zero.
		if (cardCount != 0) {
			synchronized (this) {
				cardCount = cardCount - count;
				cardHideGroup.setCardCount(cardCount);
			}

		}
	}

	@Override
	protected void findViews() {
		super.findViews();
		// cardHideGroup and cardRow are looked up here, and every later use depends on this
		// lookup.
		cardHideGroup = (GameCardHideGroup) findViewById(R.id.cardhidegroup);
		cardRow = (ArrayCard) findViewById(R.id.row0);
		// The player view is refreshed only once playerInfo is set.
		if (playerInfo != null) {
			super.updatePlayerView();
		}

		synchronized (this) {
			// If cardCount is positive, the first pass calls setCardCount(0), which sets cardCount
			// to 0 and so ends the loop; the hidden group is thus reset to zero. With a count of 0
			// the loop does not run.
			for (int i = 0; i < cardCount; i++) {
				this.setCardCount(0);
			}
		}

		// Every seat shows the star drawable in its dealer view.
		dealerView.setImageResource(R.drawable.star);
	}

	/**
	 * Blink the hidden card count
	 */
	public final void startBlink() {

		// The two animations are made on the first call and reused after that. Each one's listener
		// starts the other, so the count text swings between alpha 1 and 0.3 every 300 ms until
		// hidden becomes true.
		if (fadeInAnimation == null) {
			fadeInAnimation = new AlphaAnimation(1f, 0.3f);
			fadeInAnimation.setDuration(300);
			fadeInAnimation.setAnimationListener(new FadeInListener(this));

			fadeOutAnimation = new AlphaAnimation(0.3f, 1f);
			fadeOutAnimation.setDuration(300);
			fadeOutAnimation.setAnimationListener(new FadeOutListener(this));
		}
		// hidden must be cleared before the first animation starts, or its listener would not
		// start the next phase.
		hidden = false;
		cardHideGroup.countText.startAnimation(fadeInAnimation);
	}

	public final boolean isOpened() {
		// Reports inGame from the base seat.
		return inGame;
	}



	/**
	 * Set position for seat into game view
	 */
	protected void setLayoutRules() {

		// New params are built on each call, so rules for the previous index do not carry over.
		seatLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// When highlighted, seat 1 falls through to the seat 2 rules: layoutId becomes seat_2 and
		// bottom-right rules are added on top of CENTER_VERTICAL. Unknown indexes keep the previous
		// layoutId and get bare WRAP_CONTENT params.
		switch (seatIndex) {
			case 0: /*- Top left seat*/
			{
				layoutId = R.layout.game_tienlen2_seat_0;
				seatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				seatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				return;
			}
			case 1: /*- Middle left seat, bottom seat when highlighted*/
			{
				seatLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				layoutId = R.layout.game_tienlen2_seat_1;
				if (highlighted == true) {
					break;
				}
				return;
			}
			case 2: /*- Bottom seat*/
			{
				break;
			}
			case 3: /*- Middle right seat*/
			{
				layoutId = R.layout.game_tienlen2_seat_3;
				seatLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				seatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				return;
			}
			default:
				return;
		}
		layoutId = R.layout.game_tienlen2_seat_2;
		// The seat spans the table's height, so that its player's bottom margin holds (a
		// RelativeLayout of wrapped height puts a child aligned to its bottom at the very edge),
		// and stands at the right: the room the hand leaves is left of the player, clear of the
		// chat button.
		seatLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		seatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		seatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	}

	/**
	 * Set seat UI active
	 */
	public final void onSeatStart() {
		// Has the same effect as onSeatUpdated: starts the progress ring and lets the count blink
		// end after its current phase.
		progressView.startProgress();
		hidden = true;
		cardHideGroup.clearAnimation();
	}

	/**
	 * Set seat UI inactive
	 */
	@Override
	public final void onUpdate() {
		// Stops the progress ring and, as onSeatStart does, sets hidden so the count blink ends
		// after its current phase.
		progressView.stopProgress();
		hidden = true;
		cardHideGroup.clearAnimation();

	}

	/**
	 * Returns current location on screen
	 * 
	 * @return int[] [0]x,[1]y
	 */
	public final int[] getScreenLocation() {
		// Gives the on-screen location of the cash view, not of the seat, in pixels; a new array
		// is made on each call.
		int[] coordinates = new int[2];
		cashView.getLocationOnScreen(coordinates);
		return coordinates;
	}

}
