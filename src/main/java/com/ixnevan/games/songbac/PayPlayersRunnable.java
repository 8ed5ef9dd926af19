package com.ixnevan.games.songbac;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.songbac.longho.customviews.GameChipControllerLongHo;
import org.json.JSONArray;

/**
 * The chips of the winning zone go to their owners, and the seats show the new balances
 * ([[player, chips], ...]).
 */
final class PayPlayersRunnable implements Runnable {
    final LongHoActivity activity;
    final JSONArray players;
    final String description;

    PayPlayersRunnable(LongHoActivity activity, JSONArray players, String description) {
        this.activity = activity;
        this.players = players;
        this.description = description;
    }

    public void run() {
        String me = activity.app.getUserInfo().name;
        GameChipControllerLongHo chips = (GameChipControllerLongHo) activity.chipController;
        chips.payoutChips(activity.seats, me, activity.moneyText, activity.chipOrigin, chips.getWinners(), null,
                activity.isResumed);
        for (int i = 0; i < players.length(); i++) {
            JSONArray row = players.optJSONArray(i);
            if (row == null) {
                continue;
            }
            String user = row.optString(0);
            long balance = row.optLong(1);
            SeatGeneral seat = activity.seats.get(user);
            if (seat != null) {
                seat.setCash(balance);
            }
            if (user.equals(me)) {
                activity.updateMoney(balance);
            }
        }
    }
}
