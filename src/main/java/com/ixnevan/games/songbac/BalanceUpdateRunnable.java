package com.ixnevan.games.songbac;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.utils.Logger;
import org.json.JSONException;

/**
 * A player's chips changed (push 4 [player, chips]).
 */
final class BalanceUpdateRunnable implements Runnable {
    final LongHoActivity activity;
    final BinaryMessage push;

    BalanceUpdateRunnable(LongHoActivity activity, BinaryMessage push) {
        this.activity = activity;
        this.push = push;
    }

    public void run() {
        try {
            String user = push.getString(0);
            long balance = push.getLong(1);
            SeatGeneral seat = activity.seats.get(user);
            if (seat != null) {
                seat.setCash(balance);
            }
            if (user.equals(activity.app.getUserInfo().name)) {
                activity.updateMoney(balance);
            }
        } catch (JSONException e) {
            Logger.error("LongHoActivity", "Error@BalanceUpdate: " + e.getMessage(), e);
        }
    }
}
