/*
 * Forwards a click on a BaCay seat to the seat's clickCallback. It passes the seat itself, so the
 * callback knows which seat was tapped.
 */
package com.ixnevan.games.songbai.bacayv2.customviews;

import android.view.View;

final class SeatClickListener implements View.OnClickListener {
    final BaCaySeat seat;

    SeatClickListener(BaCaySeat seat) {
        this.seat = seat;
    }

    @Override
    public final void onClick(View view) {
        seat.clickCallback.onSeatAction(seat);
    }
}
