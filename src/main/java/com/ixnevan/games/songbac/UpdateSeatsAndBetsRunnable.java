/*
 * Ends a round. It starts the bowl-out animation, applies each seat row, shows the dice images for
 * numbers, then clears the chips and enables the seats. Each row is [userId, element 1 not read
 * here, money, slot, displayName, avatarURL]. The last two steps come after the catch, so they run
 * even when a row fails.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.customviews.SongBacSeatHolderView;
import com.ixnevan.games.songbac.baucua.customviews.GameActionControlsBauCua;
import com.ixnevan.games.songbac.customviews.GameChipControllerSongBac;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;

final class UpdateSeatsAndBetsRunnable implements Runnable {
    final BauCuaActivity activity;
    final JSONArray seatsData;
    final int[] numbers;

    UpdateSeatsAndBetsRunnable(BauCuaActivity activity, JSONArray seatsData, int[] numbers) {
        this.activity = activity;
        this.seatsData = seatsData;
        this.numbers = numbers;
    }

    public final void run() {
        try {
            BauCuaActivity.animateBowlOut(activity);
            for (int i = 0; i < seatsData.length(); i++) {
                JSONArray pair = seatsData.getJSONArray(i);
                String userId = pair.getString(0);
                long money = pair.getLong(2);
                int slot = pair.getInt(3);
                String displayName = pair.getString(4);
                String avatarURL = pair.getString(5);

                // A player without a seat gets one only when slot is not -1, and the 0 passed to
                // createSeat is the same for every new seat here. An existing seat just takes
                // money as its cash.
                SongBacSeat seat = (SongBacSeat) activity.seats.get(pair.getString(0));
                if (seat == null) {
                    if (slot != -1) {
                        activity.createSeat(userId, 0, money, slot, displayName, avatarURL, true);
                    }
                } else {
                    seat.setCash(money);
                }

                // For the current user, cash is set to money, and the label then shows the
                // formatted getUserInfo().timestamp value.
                if (userId.equals(activity.app.getUserInfo().name)) {
                    activity.app.setUserCash(money);
                    activity.userMoneyText.setText(MoneyFormat.formatAmount(activity.app.getUserInfo().timestamp));
                }
            }
            ((GameActionControlsBauCua) activity.actionControls).showDiceImages(numbers);
        } catch (Exception e) {
            // A failing row also skips showDiceImages, because that call follows the loop inside
            // the try.
            Logger.error("BauCuaActivity", e.getMessage(), e);
        }

        ((GameChipControllerSongBac) activity.chipController).clearChips();
        ((SongBacSeatHolderView) activity.seatHolderView).setSeatsEnabled(true);
    }
}
