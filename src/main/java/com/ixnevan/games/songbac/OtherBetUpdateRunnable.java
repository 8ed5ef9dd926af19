package com.ixnevan.games.songbac;

import com.ixnevan.customviews.SeatGeneral;

/**
 * Another player bet (push 11): the amount shows over the player's seat.
 */
final class OtherBetUpdateRunnable implements Runnable {
    final LongHoActivity activity;
    final String bettor;
    final int currentBet;

    OtherBetUpdateRunnable(LongHoActivity activity, String bettor, int currentBet) {
        this.activity = activity;
        this.bettor = bettor;
        this.currentBet = currentBet;
    }

    public void run() {
        SeatGeneral seat = activity.seats.get(bettor);
        if (seat != null) {
            activity.chipController.showAmount(-currentBet, seat);
        }
    }
}
