package com.ixnevan.customviews;

import android.view.View;

/**
 * Listener fires when click on a "Free seat". User can choose to sit there
 */
final class SeatChooseClickListener implements View.OnClickListener {
    final SeatGeneral		seat;
    /** The action to excecute when click. */
    final SeatActionListener	choice;

    SeatChooseClickListener(SeatGeneral seat, SeatActionListener choice) {
        this.seat = seat;
        this.choice = choice;
    }

    @Override
    public final void onClick(View view) {
        // The chosen action gets this seat, so one listener type can serve every free seat.
        this.choice.onSeatAction(seat);
    }

}
