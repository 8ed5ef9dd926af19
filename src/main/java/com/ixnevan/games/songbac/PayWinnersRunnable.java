package com.ixnevan.games.songbac;

import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The chips of the winning slots fly to their owners, and each win [[slot, [[player, amount],
 * ...]], ...] is added to the seat's money and the user's.
 */
final class PayWinnersRunnable implements Runnable {
    final XocDiaActivity activity;
    final ArrayList<String> openedSlots;
    final JSONArray winTotals;

    PayWinnersRunnable(XocDiaActivity activity, ArrayList<String> openedSlots, JSONArray winTotals) {
        this.activity = activity;
        this.openedSlots = openedSlots;
        this.winTotals = winTotals;
    }

    public final void run() {
        activity.chipController.payoutChips(activity.seats, activity.app.getUserInfo().name, activity.userMoneyView,
                activity.showOutPlayerButton, openedSlots, new ChipStepDoneListener(activity), activity.isResumed);
        try {
            for (int i = 0; i < winTotals.length(); i++) {
                JSONArray win = winTotals.getJSONArray(i);
                if (!openedSlots.contains(win.getString(0))) {
                    continue;
                }
                JSONArray paid = win.getJSONArray(1);
                for (int j = 0; j < paid.length(); j++) {
                    JSONArray pair = paid.getJSONArray(j);
                    SongBacSeat seat = (SongBacSeat) activity.seats.get(pair.getString(0));
                    if (seat != null) {
                        seat.setCash(seat.getCash() + pair.getLong(1));
                    }
                    if (pair.getString(0).equals(activity.app.getUserInfo().name)) {
                        activity.app.setUserCash(activity.app.getUserInfo().timestamp + pair.getLong(1));
                        activity.userMoneyView.setText(MoneyFormat.formatAmount(activity.app.getUserInfo().timestamp));
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("XocDiaActivity", e.getMessage(), e);
        }
    }
}
