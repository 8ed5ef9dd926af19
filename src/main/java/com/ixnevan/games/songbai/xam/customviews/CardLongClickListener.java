/*
 * Starts a drag of a hand card on long press, but only when no drag is running, the card isn't
 * selected and the view is in touch mode; every other case returns false.
 */
package com.ixnevan.games.songbai.xam.customviews;

import android.view.View;

import com.ixnevan.games.songbai.phom.customviews.CardView;
import com.ixnevan.utils.Logger;

final class CardLongClickListener implements View.OnLongClickListener {
    final PlayerSeat seat;

    CardLongClickListener(PlayerSeat seat) {
        this.seat = seat;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (!seat.dragController.isDragging()) {
            if (((CardView) view).isSelected()) {
                return false;
            } else {
                // Selection is cleared before the touch-mode check, so it is lost even when the
                // drag is then refused.
                seat.cardZoneController.clearSelection();
                if (!view.isInTouchMode()) {
                    Logger.log("View", "!view.isInTouchMode()");
                    return false;
                } else {
                    seat.dragController.beginDrag(seat.cardZoneController);
                    return seat.handleCardDrop(view);
                }
            }
        } else {
            return false;
        }
    }
}
