package com.ixnevan.games.songbac;

import com.ixnevan.customviews.SeatGeneral;

/**
 * A player's bet was taken: the seat shows the chips left.
 */
class PlayerBetRunnable implements Runnable {
    final LongHoActivity activity;
    final String user;
    final long balance;
    final String avatar;
    final long bet;
    final long betValue;
    final long seat;

    PlayerBetRunnable(LongHoActivity activity, String user, long balance, String avatar, long bet, long betValue, long seat) {
        this.activity = activity;
        this.user = user;
        this.balance = balance;
        this.avatar = avatar;
        this.bet = bet;
        this.betValue = betValue;
        this.seat = seat;
    }

    public void run() {
        SeatGeneral player = activity.seats.get(user);
        if (player != null) {
            player.setCash(balance);
        }
    }
}
