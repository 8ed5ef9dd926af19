/*
 * Adapts the Lieng seat to the five-position Xito table. The seat index and the highlighted flag
 * choose the seat layout, its margins, and the screen point that chips move to. Cards are drawn
 * through cardShowGroup and tracked in the cards list. Dealt or added cards register
 * XitoSeatFinishCallback or XitoSeatCallback, and their onFinished calls resetPending, which does
 * nothing here; the finish callback then also notifies the deal listener. addCardIfAbsent rebuilds
 * the shown cards from the list and marks its first card.
 */
package com.ixnevan.games.songbai.xito.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.game.CardView;
import com.ixnevan.games.songbai.lieng.customviews.LiengSeat;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

public class XitoSeat extends LiengSeat {

	public XitoSeat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}	
	
	public XitoSeat(Context context) {
		super(context);
	}
	
	@Override
	protected void applyLayoutParams() {
		// These params are the default: aligned to the parent's left and top. Branches that build
		// new MATCH_PARENT params drop both rules, so the center layout can span the width.
		seatLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);		
		seatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		seatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		int topMargin = 0, leftMargin = 0;
		// Non-highlighted tops are dimen44 for indexes 0 and 4, dimen138 for 1 and 3, and dimen231
		// for 2, and indexes 3 and 4 also shift right by dimen209. An index outside 0 to 4 keeps
		// the default params and the previous layoutId.
		switch (seatIndex) {
		case 0:
			if (highlighted) {				
				seatLayoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutId = R.layout.game_xito_seat_center;	
				// A highlighted seat 0 gets a negative top margin of dimen6, which pulls the
				// center layout slightly above the parent's top.
				topMargin = - getResources().getDimensionPixelOffset(R.dimen.dimen6);
			} else {
				layoutId = R.layout.game_xito_seat_left;	
				topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen44);
			}
			break;
		case 1:
			layoutId = R.layout.game_xito_seat_left;	
			topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen138);
			if (highlighted) {
				seatLayoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutId = R.layout.game_xito_seat_center;	
				topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen130);
			}
			break;
		case 2:
			seatLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutId = R.layout.game_xito_seat_center;	
			topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen231);
			break;
		case 3:
			layoutId = R.layout.game_xito_seat_right;
			topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen138);
			leftMargin = getResources().getDimensionPixelOffset(R.dimen.dimen209);
			break;
		case 4:			
			layoutId = R.layout.game_xito_seat_right;
			topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen44);
			leftMargin = getResources().getDimensionPixelOffset(R.dimen.dimen209);
			break;
		}
		// The right and bottom margins are always 0.
		seatLayoutParams.setMargins(leftMargin, topMargin, 0, 0);
	}

	@Override
	public int[] getChipPosition() {
		// Starts from the background view's screen position and adds a per-seat offset. For
		// example, a non-highlighted seat 1 at (100, 200) returns (100 +
		// player_progressview_width, 200 + dimen70).
		int[] location = new int[2];
		backgroundLayout.getLocationOnScreen(location);
		switch (seatIndex) {			
		case 0:
			if (!highlighted) {
				location[0] += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.player_progressview_width);
				location[1] += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen70);
			} else {
				location[0] += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen12);
				location[1] += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen86);
			}		
			break;
		case 1:			
			if (!highlighted) {
				location[0] += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.player_progressview_width);
				location[1] += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen70);
				break;
			}
		// A highlighted seat 1 has no break and falls through to case 2's offset.
		case 2:
			location[0] += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen12);
			location[1] -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen10);
			break;
		case 3:
			location[0] -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen30);
			location[1] += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen70);
			break;
		case 4:
			location[0] -= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen30);
			location[1] += ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen70);
			break;
		}
		return location;
	}
	
	/**
	 * Unlike the dealing methods, this does no hidden or duplicate check: the card is revealed at
	 * position and always appended to cards.
	 */
	public void insertCard(int position, Card card) {
		cardShowGroup.revealCardAt(card, position);
		cards.add(card);
	}
	
	public void dealCardWithCallback(Card card, final CardDealListener callback) {
		// Hidden cards and cards already held are ignored, and in that case the listener is never
		// called.
		if (card.isHidden() || hasCard(card)) {
			return;
		}
		cardShowGroup.addCardInSize(card, true, new XitoSeatFinishCallback(this, callback), 1);
		cards.add(card);		
	}
	
	@Override
	public void addCard(Card card, boolean showCard, boolean insert) {
		// The hidden and duplicate check applies only when showCard is true. Face-down adds skip
		// it, which lets incrementPending add blank placeholders. insert decides whether the card
		// is also recorded in cards.
		if (showCard && (card.isHidden() || hasCard(card))) {
			return;
		}
		cardShowGroup.addCardInSize(card, showCard, new XitoSeatCallback(this), 1);
		if (insert) cards.add(card);
	}

	@Override
	public void resetPending() {
		
	}
	
	@Override
	public void incrementPending() {
		// Each call adds one blank, face-down card to both the view and the list.
		addCard(new Card(), false, true);	
	}
	
	@Override
	public int[] getCardHidePosition() {
		// The hide position is the show position shifted right by XitoShowCardSpacing.
		int[] locations = getCardShowPosition();
		locations[0] = locations[0] + ViewUtils.getDimensionPixelSize(getContext(), R.dimen.XitoShowCardSpacing);
		return locations;
	}
	
	public void addCardIfAbsent(Card card) {
		// Returns early for a hidden card or an empty list.
		if (card.isHidden() || cards.size() == 0) {
			Logger.debug("SeatGeneral", "XITO SEAT: mShowCards size = 0");
			return;
		}
		Card checkCard = cards.get(0);		
		// Only the first listed card is compared. If it equals the given card, it moves to the end
		// of the list. A card that does not match is not added to cards.
		if (checkCard.equals(card)) {
			cards.remove(0);
			cards.add(checkCard);
		}
		// Rebuilds the whole view from the list, face up and with no callbacks.
		cardShowGroup.clearCards();
		for (int i = 0; i < cards.size(); i++) {
			cardShowGroup.addCardInSize(cards.get(i), true, null, 1);
		}
        
        // After a move, the marked card is the former second card; for example, [A, B, C] with
        // card A becomes [B, C, A], and B is marked.
        Card lastCard = cards.get(0);        
        CardView lastCardView = cardShowGroup.findCardView(lastCard);
        if (lastCardView != null) {
        	lastCardView.setMarked(true);
        }
	}
	
	@Override
	protected void findViews() {
		super.findViews();
		// Runs after super.findViews, so this fixed 70×85 dp box, centred at the top, replaces the
		// parent's params.
		if (highlighted && seatIndex == 0) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewUtils.dpToPixels(getContext(), 70), ViewUtils.dpToPixels(getContext(), 85));
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			backgroundLayout.setLayoutParams(params);
		}
	}

}
