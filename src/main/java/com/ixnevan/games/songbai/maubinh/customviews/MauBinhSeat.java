/*
 * Drives one player's seat view at the card table. It picks one of four seat layouts from the seat
 * index, then places the background panel, the card group and the seat itself with RelativeLayout
 * rules and margins. setSeatIndex picks the layout through prepareLayoutParams and rebuilds it in
 * applyLayoutMargins; refreshStatus moves the panel and cards again when the player's state
 * changes. Cards are shown through a GameCardHideGroup and an ArrayCard found in findViews.
 * hiddenCount records how many cards have been revealed, so findViews can replay them after a
 * rebuild; after construction it is read and written only under a lock on the seat.
 */
package com.ixnevan.games.songbai.maubinh.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.customviews.BaiVietSeat;
import com.ixnevan.customviews.game.ArrayCard;
import com.ixnevan.object.Card;
import com.ixnevan.object.SyncRecord;
import com.ixnevan.ui.R;
import com.ixnevan.ui.StyleableAttrs;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import java.util.Observer;

public class MauBinhSeat extends BaiVietSeat {
	/**
	 * Counts the cards revealed through showNextCard; reset sets it back to 0 and setHiddenCount
	 * overwrites it.
	 */
	protected int hiddenCount;
	public boolean locked;
	/**
	 * Both are assigned in findViews, so they stay null until it runs.
	 */
	protected GameCardHideGroup cardGroup;
	protected ArrayCard cardRow;

	/**
	 * Unlike the other two constructors, this one loads no style attributes and does not run
	 * applyLayoutMargins, so layoutId keeps whatever the base class gave it.
	 */
	public MauBinhSeat(Context context) {
		super(context);
		this.hiddenCount = 0;
		this.locked = false;
	}

	public MauBinhSeat(Context context, AttributeSet set) {
		super(context, set);
		this.hiddenCount = 0;
		this.locked = false;
		// Style loading must come first because applyLayoutMargins switches on the layoutId it
		// sets. A failure is only logged, so the view is still built with whatever state it
		// reached.
		try {
			loadStyleAttributes(set, 0);
			applyLayoutMargins();
			return;
		} catch (Exception e) {
			Logger.error(getClass().getName(), "Error:" + e.getMessage(), e);
		}
	}

	/**
	 * Same steps as the two-argument constructor, with i passed on as the default style attribute.
	 */
	public MauBinhSeat(Context context, AttributeSet set, int i) {
		super(context, set, i);
		this.hiddenCount = 0;
		this.locked = false;
		try {
			loadStyleAttributes(set, i);
			applyLayoutMargins();
			return;
		} catch (Exception e) {
			Logger.error(getClass().getName(), "Error:" + e.getMessage(), e);
		}
	}

	@Override
	protected int defaultLayoutId() {
		return R.layout.game_maubinh_seat_0;
	}

	private void loadStyleAttributes(AttributeSet set, int i) {
		// Only index 0 of the styled array is read; a missing attribute falls back to the seat 0
		// layout.
		TypedArray array = getContext().obtainStyledAttributes(set, StyleableAttrs.attrIdsE, i, 0);
		layoutId = array.getResourceId(0, R.layout.game_maubinh_seat_0);
		array.recycle();
	}

	public void resetCards() {
		cardGroup.reset();
	}

	public int[] getCardValues() {
		return cardGroup.getAnchorLocation();
	}

	/**
	 * The count and the reveal change together under the lock, so a later findViews replays
	 * exactly the cards shown so far.
	 */
	public void onCardDealt(Card card) {
		synchronized (this) {
			this.hiddenCount = 1 + this.hiddenCount;
			cardGroup.showNextCard();
		}
	}

	public void showCards(String rowName, Card[] cards, int rowIndex) {
		synchronized (this) {
			cardGroup.showRowResult(rowName, cards, rowIndex);
		}
	}

	@Override
	public final void addObserver(Observer observer) {
		progressView.addProgressObserver(observer);
	}

	/**
	 * Runs the base update first, then repositions the background panel and the card group; when
	 * selectedState is true the name label is refreshed, masked as ***** if
	 * AppConfig.hidePlayerNames is set.
	 */
	@Override
	public final void refreshStatus(boolean selectedState, boolean showExtra) {
		super.refreshStatus(selectedState, showExtra);
		if (selectedState) {
			if (AppConfig.hidePlayerNames) {
				TextView label = nameView;
				SyncRecord record = playerInfo;
				label.setText("*****");
			} else {
				nameView.setText(playerInfo.name);
			}

		}
		// Inside the else branch the outer test leaves only seatIndex 0. Rule codes follow
		// RelativeLayout: 12 is bottom, 9 left, 14 horizontal centre, and -1 means TRUE.
		if (seatIndex == 2 || seatIndex == 0 || (highlighted && seatIndex == 1)) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backgroundLayout.getLayoutParams();
			int offsetBottom;
			int marginLeft;
			if (seatIndex == 2 || (highlighted && seatIndex == 1)) {
				layoutParams.addRule(12, -1);
				layoutParams.addRule(9, -1);
				// Example: seat 2 selected with showExtra gets left margin dimen20 and bottom
				// margin maubinh_player_margin_bottom_2 plus dimen20; unselected, it sits further
				// right at dimen209.
				offsetBottom = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.maubinh_player_margin_bottom_2);
				if (selectedState) {
					if (showExtra) {
						marginLeft = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen20);
						offsetBottom += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen20);
					} else {
						marginLeft = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.maubinh_playing_margin_left_player_2);
					}
				} else {
					marginLeft = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen209);
				}

				// -2 is WRAP_CONTENT for both width and height.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
				params.addRule(6, R.id.background);
				params.addRule(1, R.id.background);
				// Rules 6 and 1 align its top with the background and place it to the right, clear of
				// the player's name and status.
				cardGroup.setLayoutParams(params);
			} else {
				marginLeft = 0;
				offsetBottom = 0;
				if (seatIndex == 0) {
					if (selectedState) {
						marginLeft = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.maubinh_playing_margin_left_player_0);
					} else {
						// When not selected, the panel is centred horizontally instead and its
						// left margin stays 0.
						layoutParams.addRule(14, -1);
					}

					Logger.debug("MauBinhSeat", "MarginLeft = " + marginLeft);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
					params.addRule(6, R.id.background);
					params.addRule(1, R.id.background);
					// A negative left margin of dimen16 pulls the cards back over the background's
					// right edge; dimen10 keeps a gap to their right.
					params.setMargins(-getResources().getDimensionPixelOffset(R.dimen.dimen16), 0, getResources().getDimensionPixelOffset(R.dimen.dimen10), 0);
					cardGroup.setLayoutParams(params);
				}
			}
			// Top and right margins are zeroed here, replacing any that applyLayoutMargins set.
			layoutParams.setMargins(marginLeft, 0, 0, offsetBottom);
			backgroundLayout.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Dealing runs under the seat lock, so it cannot interleave with reveals from onCardDealt or
	 * with reset.
	 */
	public final void setCards(Card[] cards) {
		synchronized (this) {
			cardGroup.dealCards(cards);
		}
	}

	@Override
	public final void setSeatIndex(int state) {
		// Order matters: prepareLayoutParams picks layoutId from the new state, and
		// applyLayoutMargins reads it. States 0 and 2 use arrangement 0, states 1 and 3 use
		// arrangement 1, and any other state keeps the current arrangement.
		super.setSeatIndex(state);
		prepareLayoutParams();
		applyLayoutMargins();
		// Applies the params built by prepareLayoutParams to this seat within its parent.
		setLayoutParams(seatLayoutParams);
		if (seatIndex == 0 || seatIndex == 2) {
			cardRow.setLayoutMode(0);
		} else if (seatIndex == 1 || seatIndex == 3) {
			cardRow.setLayoutMode(1);
		}
		// Scaling runs last, once the layout and the card row mode fit the new index.
		ViewUtils.scaleView(this);
	}

	@Override
	public final void removeObserver(Observer observer) {
		progressView.removeProgressObserver(observer);
	}

	/**
	 * Overrides View.isSelected to report inGame rather than the view's own selection flag.
	 */
	@Override
	public final boolean isSelected() {
		return inGame;
	}

	public final boolean isOccupied() {
		return active;
	}

	/**
	 * hiddenCount and the card group are cleared before the row, so a GameException from the row
	 * is only printed and leaves them already reset.
	 */
	public void reset() {
		synchronized (this) {
			this.hiddenCount = 0;
			cardGroup.reset();
			try {
				cardRow.removeAllCards();
			} catch (GameException e) {
				e.printStackTrace();
			}
		}
	}

	public final void setPlayerState(int state) {
		applyVisibilityState(state);
	}

	protected final void applyLayoutMargins() {
		int marginLeft;
		int marginRight;
		int marginBottom;
		int marginTop;
		// seat 2, and seat 1 in highlighted mode, are laid out at the bottom
		boolean alignBottom = false;
		// backgroundLayout is read only after super.rebuildView(), so the margins go onto
		// whichever view that call leaves in the field.
		super.rebuildView();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backgroundLayout.getLayoutParams();
		marginLeft = 0;
		marginRight = 0;
		marginBottom = 0;
		marginTop = 0;
		switch (layoutId) {
		case R.layout.game_maubinh_seat_0:
			// 10 is ALIGN_PARENT_TOP and 14 CENTER_HORIZONTAL, so seat 0 sits at the top centre,
			// dimen10 below the edge.
			layoutParams.addRule(10, -1);
			layoutParams.addRule(14, -1);
			marginTop = getResources().getDimensionPixelOffset(R.dimen.dimen10);
			marginLeft = 0;
			marginBottom = 0;
			break;
		case R.layout.game_maubinh_seat_1:
			marginLeft = getResources().getDimensionPixelOffset(R.dimen.maubinh_player_margin_leftright_1_3);
			marginBottom = getResources().getDimensionPixelOffset(R.dimen.maubinh_player_margin_bottom_1_3);
			if (highlighted) {
				alignBottom = true;
			} else {
				marginTop = 0;
			}
			break;
		case R.layout.game_maubinh_seat_2:
			alignBottom = true;
			break;
		case R.layout.game_maubinh_seat_3:
			// 11 is ALIGN_PARENT_RIGHT; seat 3 uses on the right the same side margin that seat 1
			// uses on the left, with its own bottom margin.
			layoutParams.addRule(11, -1);
			marginRight = getResources().getDimensionPixelOffset(R.dimen.maubinh_player_margin_leftright_1_3);
			marginBottom = getResources().getDimensionPixelOffset(R.dimen.maubinh_player_margin_bottom_3);
			marginTop = 0;
			marginLeft = 0;
			break;
		// Any layout not listed gets zero margins and no added rules.
		default:
			marginBottom = 0;
			marginLeft = 0;
			marginTop = 0;
			break;
		}
		// This block replaces the left, top and bottom margins set in the switch, so the seat 1
		// highlighted values from its case never take effect.
		if (alignBottom) {
			layoutParams.addRule(12, -1);
			marginBottom = getResources().getDimensionPixelOffset(R.dimen.maubinh_player_margin_bottom_2);
			marginLeft = getResources().getDimensionPixelOffset(R.dimen.maubinh_playing_margin_left_player_2);
			marginTop = 0;
		}
		layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		backgroundLayout.setLayoutParams(layoutParams);
		// The progress view margins are set for every layout, after the background is placed.
		getProgressView().marginHorizontal = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen3);
		getProgressView().marginVertical = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen7);
	}

	/**
	 * Codes 200 and 201 replace the name with a yellow game message; any other code restores the
	 * name in white, masked when AppConfig.hidePlayerNames is set.
	 */
	public final void showStatusText(int statusCode) {
		switch (statusCode) {
		case 200:
			nameView.setText(Html.fromHtml((new StringBuilder()).append("<font color=\"#ffff00\">").append(getResources().getString(R.string.maubinh_alert_done_binh)).append("</font>").toString()));
			break;
		case 201:
			nameView.setText(Html.fromHtml((new StringBuilder()).append("<font color=\"#ffff00\">").append(getResources().getString(R.string.maubinh_alert_sorting)).append("</font>").toString()));
			break;
		default:
			if (AppConfig.hidePlayerNames) {
				TextView label = nameView;
				StringBuilder formatString = (new StringBuilder()).append("<font color=\"#ffffff\">");
				SyncRecord record = playerInfo;
				label.setText(Html.fromHtml(formatString.append("*****</font>").toString()));
			} else {
				nameView.setText(Html.fromHtml((new StringBuilder()).append("<font color=\"#ffffff\">").append(playerInfo.name).append("</font>").toString()));
			}
			break;
		}
	}

	/**
	 * Sets the count outright instead of stepping it like onCardDealt, and passes the same value
	 * to the group.
	 */
	public final void setHiddenCount(int count) {
		synchronized (this) {
			this.hiddenCount = count;
			cardGroup.setVisibleCount(count);
		}
	}

	/** The own hand's cards the player has tapped, as indices in row order (see GameCardHideGroup). */
	public int[] takeSelectedCards() {
		return cardGroup.takeSelected();
	}

	public void onLayoutDone(boolean done) {
	}

	public void setCardsHidden(boolean hidden) {
		cardGroup.setAutoFlip(hidden);
	}

	@Override
	protected void findViews() {
		super.findViews();
		cardGroup = (GameCardHideGroup) findViewById(R.id.cardhidegroup);
		cardRow = (ArrayCard) findViewById(R.id.row0);
		// The player views are refreshed only once playerInfo exists.
		if (playerInfo != null)
			super.updatePlayerView();
		synchronized (this) {
			// Replays one showNextCard for each counted card, so a newly found card group shows as
			// many cards as before.
			for (int i = 0; i < hiddenCount; i++) {
				cardGroup.showNextCard();
			}
		}
		dealerView.setImageResource(R.drawable.star);
	}

	/**
	 * Example: if the background sits at (100, 400) on screen and the two dimensions resolve to 2
	 * and 70 pixels, the anchor is (102, 470).
	 */
	public final int[] getAnchorLocation() {
		int location[] = new int[2];
		backgroundLayout.getLocationOnScreen(location);
		location[0] = location[0] + ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen2);
		location[1] = location[1] + ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen70);
		return location;
	}

	/**
	 * Gives the same result as getCardValues.
	 */
	public final int[] getCardBounds() {
		return cardGroup.getAnchorLocation();
	}

	public final void startFadeAnimation() {
		// Both animations are built together on first use and then reused; only fadeOutAnimation
		// is tested, since fadeInAnimation is always created with it.
		if (fadeOutAnimation == null) {
			fadeOutAnimation = new AlphaAnimation(1.0F, 0.3F);
			fadeOutAnimation.setDuration(300L);
			fadeOutAnimation.setAnimationListener(new FadeOutAnimationListener(this));
			fadeInAnimation = new AlphaAnimation(0.3F, 1.0F);
			fadeInAnimation.setDuration(300L);
			fadeInAnimation.setAnimationListener(new FadeInAnimationListener(this));
		}
		hidden = false;
		// Fades the card group from full to 0.3 alpha over 300 ms; FadeOutAnimationListener
		// handles the end of the fade.
		cardGroup.startAnimation(fadeOutAnimation);
	}

	protected final void prepareLayoutParams() {
		// Fresh params on each call, so rules from the previous state never carry over. An unknown
		// state returns with empty WRAP_CONTENT params and keeps the old layoutId.
		seatLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
		switch (seatIndex) {
		default:
			return;
		case 0:
			layoutId = R.layout.game_maubinh_seat_0;
			seatLayoutParams.addRule(14, -1);
			return;
		case 1:
			// When highlighted, this CENTER_VERTICAL rule remains after falling through, so the seat
			// also gets CENTER_HORIZONTAL and ALIGN_PARENT_BOTTOM from case 2.
			seatLayoutParams.addRule(15, -1);
			layoutId = R.layout.game_maubinh_seat_1;
			if (!highlighted) {
				return;
			}
			// highlighted mode uses the seat 2 layout
		case 2:
			layoutId = R.layout.game_maubinh_seat_2;
			seatLayoutParams.addRule(14, -1);
			seatLayoutParams.addRule(12, -1);
			return;
		case 3:
			// 15 is CENTER_VERTICAL and 11 ALIGN_PARENT_RIGHT, so seat 3 sits centred on the right
			// edge; seat 1 without highlight gets only the vertical centring.
			seatLayoutParams.addRule(15, -1);
			seatLayoutParams.addRule(11, -1);
			layoutId = R.layout.game_maubinh_seat_3;
			return;
		}
	}

	/**
	 * onShow starts the progress view and onHide stops it; addObserver and removeObserver register
	 * observers on that same view.
	 */
	public final void onShow() {
		progressView.startProgress();
	}

	public final void onHide() {
		progressView.stopProgress();
	}
}
