package com.ixnevan.games.songbac;

import com.ixnevan.customviews.SeatGeneral;
import org.json.JSONArray;

/**
 * A seated player's result (push 15 [player, cards, amount]): the amount over the seat.
 */
final class SeatResultRunnable implements Runnable {
    final LongHoActivity activity;
    final String userID;
    final long value;
    final JSONArray cards;

    SeatResultRunnable(LongHoActivity activity, String userID, long value, JSONArray cards) {
        this.activity = activity;
        this.userID = userID;
        this.value = value;
        this.cards = cards;
    }

    public void run() {
        SeatGeneral seat = activity.seats.get(userID);
        if (seat != null) {
            activity.chipController.showAmount(value, seat);
        }
    }
}
