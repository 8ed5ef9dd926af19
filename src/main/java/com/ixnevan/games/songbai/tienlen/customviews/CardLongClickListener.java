/*
 * On long press of an unselected card, with no drag already running, clears the hand's selection
 * and, only in touch mode, begins the drag on the card list and returns the seat's startDrag
 * result; in every other case it returns false.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.view.View;

import com.ixnevan.games.songbai.phom.customviews.CardView;
import com.ixnevan.utils.Logger;

final class CardLongClickListener implements View.OnLongClickListener {

	final PlayerSeat seat;
	
	CardLongClickListener(PlayerSeat seat) {
		this.seat = seat;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		if (seat.dragController.isDragging()) {
            return false;
        }
        if (((CardView)v).isSelected()) {
            return false;
        }
        seat.cardList.clearSelection();
        if (!v.isInTouchMode()) {
            Logger.log("View", "!view.isInTouchMode()");
            return false;
        }

        seat.dragController.beginDrag(seat.cardList);
        return seat.startDrag(v);
	}

}
