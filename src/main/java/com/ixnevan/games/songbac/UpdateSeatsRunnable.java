/*
 * Reads the same row layout as UpdateSeatsAndBetsRunnable, [userId, amount or JSON null, money,
 * slot, displayName, avatarURL], but starts no bowl animation and shows no dice. Each row updates
 * or creates a seat and, for the current user, the user's cash. When element 1 is not JSON null,
 * that amount is shown beside the money label for the current user, or beside the seat for any
 * other player.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.games.songbac.customviews.GameChipControllerSongBac;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Applies seat rows, then clears the table and enables its controls again.
 */
final class UpdateSeatsRunnable implements Runnable {
    final BauCuaActivity activity;
    final JSONArray seatsData;

    UpdateSeatsRunnable(BauCuaActivity activity, JSONArray seatsData) {
        this.activity = activity;
        this.seatsData = seatsData;
    }

    public final void run() {
        try {
            for (int i = 0; i < seatsData.length(); i++) {
                JSONArray pair = seatsData.getJSONArray(i);
                String userId = pair.getString(0);
                long money = pair.getLong(2);
                int slot = pair.getInt(3);
                String displayName = pair.getString(4);
                String avatarURL = pair.getString(5);

                // A newly created seat is stored in seat so that the amount below can be shown on
                // it in the same pass.
                SongBacSeat seat = (SongBacSeat) activity.seats.get(pair.getString(0));
                if (seat == null) {
                    if (slot != -1) {
                        seat = (SongBacSeat) activity.createSeat(userId, 0, money, slot, displayName, avatarURL, true);
                    }
                } else {
                    seat.setCash(money);
                }

                // setUserCash receives money, while the label reads getUserInfo().timestamp
                // afterwards.
                if (userId.equals(activity.app.getUserInfo().name)) {
                    activity.app.setUserCash(money);
                    activity.userMoneyText.setText(MoneyFormat.formatAmount(activity.app.getUserInfo().timestamp));
                    if (pair.get(1) != JSONObject.NULL) {
                        activity.chipController.showAmount(pair.getLong(1), activity.userMoneyText);
                    }
                } else {
                    // For example, another player's row ["u2", 300, 5000, 2, "name", "url"] sets
                    // that seat's cash to 5000 and shows 300 at the seat. A JSON null amount shows
                    // nothing.
                    if (pair.get(1) != JSONObject.NULL) {
                        activity.chipController.showAmount(pair.getLong(1), seat);
                    }
                }
            }
        } catch (Exception e) {
            // A bad row stops the loop, but the table is still cleared and enabled after the catch.
            Logger.error("BauCuaActivity", e.getMessage(), e);
        }

        ((GameChipControllerSongBac) activity.chipController).clearChips();
        // enableAll starts at rootLayout, so the whole screen's views are enabled again, not only
        // the seats.
        BauCuaActivity.enableAll(activity, activity.rootLayout);
    }
}
