package com.ixnevan.customviews;

import android.view.View;

/**
 * When click on his sit, check onAction
 */
final class SeatClickListener implements View.OnClickListener {
    /** The seat. */
    final SeatGeneral	seat;

    /**
     * Instantiates a new seat click listener.
     *
     * @param seat the seat
     */
    SeatClickListener(SeatGeneral seat) {
        this.seat = seat;
    }

    @Override
    public final void onClick(View view) {
        // clickCallback must be set before the seat can be clicked. The seat itself is passed to
        // it.
        this.seat.clickCallback.onSeatAction(this.seat);
    }
}
