/*
 * Handles a bet pushed for any player. It reads the bet row, may post the own-bet handler, updates
 * the bet slot named by the player's display name and animates chips into that slot's bounds.
 * Chips start from the player's seat when the player is seated, otherwise from chipOrigin. Only a
 * seated player's cash is set from the message. Any parse or cast failure is logged and ends the
 * handler.
 */
package com.ixnevan.games.songbac;

import android.graphics.Rect;
import android.util.Pair;

import com.ixnevan.games.songbac.baccarat.customviews.GameActionControlsBaccarat;
import com.ixnevan.games.songbac.customviews.GameChipControllerSongBac;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.sound.SoundManager;

import java.util.ArrayList;

import org.json.JSONArray;

final class BaccaratPushBetRunnable implements Runnable {
    final BaccaratActivity activity;
    final BinaryMessage response;

    BaccaratPushBetRunnable(BaccaratActivity activity, BinaryMessage response) {
        this.activity = activity;
        this.response = response;
    }

    @SuppressWarnings("unchecked")
    public final void run() {
        try {
            Logger.log("BaccaratActivity", "BRT1PushUserBet");
            // The first element is [userId, displayName, moneyBet, betId, money]. Slot bounds and
            // the bet slot are looked up by displayName, not by userId.
            final JSONArray arr = response.getJSONArray(0);
            String userId = arr.getString(0);
            String displayName = arr.getString(1);
            long moneyBet = arr.getLong(2);
            long betId = arr.getLong(3);
            long money = arr.getLong(4);
            // The own-bet runnable is posted only when the current user is the betting user and
            // element 2 of the response equals 1. It runs later on the main handler, while this
            // method carries on.
            if (activity.app.getUserInfo().name.equals(activity.bettingUserId)
                    && response.getInt(2) == 1) {
                activity.mainHandler.post(new BaccaratOwnBetRunnable(this));
            }
            activity.computeCenters();
            SongBacSeat seat = (SongBacSeat) activity.seats.get(userId);
            if (seat == null) {
                ((GameActionControlsBaccarat) activity.actionControls).updateBetSlot(displayName, -1, betId, -1);
                // getChipPairs splits moneyBet into (count, chip value) pairs, and each pair adds
                // pair.first chips of that value with one sound per chip. For example, the pairs
                // (2, 100) and (1, 50) add three chips and play the sound three times.
                ArrayList<Pair<Long, Long>> splitMoneyBets = activity.actionControls
                        .getChipPairs(moneyBet);
                int i, j;
                for (i = 0; i < splitMoneyBets.size(); i++) {
                    Pair<Long, Long> pair = splitMoneyBets.get(i);
                    for (j = 0; j < pair.first; j++) {
                        ((GameChipControllerSongBac) activity.chipController).addChip(activity.chipOrigin,
                                (Rect) activity.slotBoundsById.get(displayName), userId, displayName,
                                activity.actionControls.getBetIndex(pair.second), null,
                                true);
                        SoundManager.getInstance(activity.getApplicationContext())
                                .playSound(9);
                    }
                }
            } else {
                ((GameActionControlsBaccarat) activity.actionControls).updateBetSlot(displayName, -1, betId, -1);
                // Same split as for an unseated player, but the chips start from the seat.
                ArrayList<Pair<Long, Long>> splitMoneyBets = activity.actionControls
                        .getChipPairs(moneyBet);
                int i, j;
                for (i = 0; i < splitMoneyBets.size(); i++) {
                    Pair<Long, Long> pair = splitMoneyBets.get(i);
                    for (j = 0; j < pair.first; j++) {
                        Logger.log("BaccaratActivity", "Send chip");
                        ((GameChipControllerSongBac) activity.chipController).addChip(seat,
                                (Rect) activity.slotBoundsById.get(displayName), userId, displayName,
                                activity.actionControls.getBetIndex(pair.second), null,
                                true);
                        SoundManager.getInstance(activity.getApplicationContext())
                                .playSound(9);
                    }
                }
                // Cash is set after the chips are sent, to the money value from the message rather
                // than by subtracting moneyBet.
                seat.setCash(money);
            }
        } catch (Exception e) {
            Logger.error("BaccaratActivity", e.getMessage(), e);
        }
    }

}
