package com.ixnevan.games.songbac;

import com.ixnevan.customviews.SeatGeneral;

/**
 * A player's bet changed the chips: the user's seat shows the balance.
 */
final class BetUpdateRunnable implements Runnable {
    final LongHoActivity activity;
    final String userID;

    BetUpdateRunnable(LongHoActivity activity, String userID) {
        this.activity = activity;
        this.userID = userID;
    }

    public void run() {
        SeatGeneral seat = activity.seats.get(userID);
        if (seat != null && userID.equals(activity.app.getUserInfo().name)) {
            seat.setCash(activity.app.getUserInfo().timestamp);
        }
    }
}
