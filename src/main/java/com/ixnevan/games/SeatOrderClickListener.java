package com.ixnevan.games;

import android.view.View;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.ui.R;

/**
 * The seat-order button takes the first free seat of the table for a player who is only
 * watching; a seated player is left as is.
 */
final class SeatOrderClickListener implements View.OnClickListener {
    final GameActivity activity;

    SeatOrderClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.seats.containsKey(this.activity.app.getUserInfo().name)) {
            return;
        }
        boolean[] taken = new boolean[this.activity.seatCount];
        for (SeatGeneral seat : this.activity.seats.values()) {
            if (seat.seatIndex >= 0 && seat.seatIndex < taken.length) {
                taken[seat.seatIndex] = true;
            }
        }
        for (int i = 0; i < taken.length; i++) {
            if (!taken[i]) {
                this.activity.selectSeat(i);
                return;
            }
        }
        this.activity.showMessage(this.activity.getString(R.string.game_table_full), 0);
    }
}
