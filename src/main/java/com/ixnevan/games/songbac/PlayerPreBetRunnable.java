package com.ixnevan.games.songbac;

import com.ixnevan.customviews.SeatGeneral;

/**
 * A player of the round (push 0 or the table state): seated at the board if not yet, with
 * the chips left; the user's own money follows the balance.
 */
final class PlayerPreBetRunnable extends PlayerBetRunnable {

    PlayerPreBetRunnable(LongHoActivity activity, String user, long balance, String avatar, long bet, long betValue, long seat) {
        super(activity, user, balance, avatar, bet, betValue, seat);
    }

    @Override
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
