package com.ixnevan.games.songbac;

import com.ixnevan.customviews.SeatGeneral;

/**
 * A player of the round (push 0 or the table state): seated at the board if not yet, with
 * the chips left; the user's own money follows the balance.
 */
final class PlayerPreBetRunnable implements Runnable {
    final LongHoActivity activity;
    final String user;
    final long balance;
    final String avatar;
    final long bet;
    final long betValue;
    final long seat;

    PlayerPreBetRunnable(LongHoActivity activity, String user, long balance, String avatar, long bet, long betValue, long seat) {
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
        if (player == null && seat >= 0) {
            activity.createSeat(user, 0L, balance, (int) seat, user, avatar, true);
        } else if (player != null) {
            player.setCash(balance);
        }
        if (user.equals(activity.app.getUserInfo().name)) {
            activity.updateMoney(balance);
        }
    }
}
