/*
 * Starts the payout chip animation for the winning slots, then adds each winning slot's per-player
 * amounts to seat cash and to the current user's cash. The done listener clears chips and bets and
 * wakes the thread waiting on activity.waitLock. The cash updates below run in this method, not in
 * that listener.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.games.songbac.customviews.GameChipControllerSongBac;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;

final class ApplyResultRunnable implements Runnable {
    final BauCuaActivity activity;
    final ArrayList winners;
    final JSONArray results;

    ApplyResultRunnable(BauCuaActivity activity, ArrayList winners, JSONArray results) {
        this.activity = activity;
        this.winners = winners;
        this.results = results;
    }

    public final void run() {

        ((GameChipControllerSongBac) activity.chipController).payoutChips(activity.seats, activity.app.getUserInfo().name,
                activity.userMoneyText, activity.showOutButton, winners, new ApplyResultDoneListener(this),
                activity.isResumed);

        // Each result row is [slotId, [[playerId, amount], ...]], and only rows whose slotId is in
        // winners are applied. For example, with winners ["A"] and the row ["A", [["u1", 500]]],
        // u1's seat cash rises by 500. If u1 is the current user, user cash becomes timestamp +
        // 500. A malformed row throws and stops the loop, and rows before it stay applied.
        try {
            JSONArray arr2;
            for (int i = 0; i < results.length(); i++) {
                JSONArray arr = results.getJSONArray(i);
                String winId = arr.getString(0);
                // contains compares with equals, so winners must hold String ids for a row to
                // match.
                if (winners.contains(winId)) {
                    arr2 = arr.getJSONArray(1);
                    for (int j = 0; j < arr2.length(); j++) {
                        JSONArray pair = arr2.getJSONArray(j);
                        String playerId = pair.getString(0);
                        SongBacSeat s = (SongBacSeat) activity.seats.get(playerId);
                        if (s != null) {
                            s.setCash(s.getCash() + pair.getLong(1));
                        }
                        // This check does not depend on the seat lookup above, so the current
                        // user's cash is updated even without a seat.
                        if (pair.getString(0).equals(activity.app.getUserInfo().name)) {
                            activity.app.setUserCash(activity.app.getUserInfo().timestamp + pair.getLong(1));
                            activity.userMoneyText.setText(MoneyFormat.formatAmount( activity.app.getUserInfo().timestamp));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("BauCuaActivity", e.getMessage(), e);
        }
    }
}
