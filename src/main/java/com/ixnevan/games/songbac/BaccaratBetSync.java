/*
 * Applies the server's reply to the current user's own bet on the main thread. It updates the
 * balance label, records each returned bet, refreshes the totals, and animates chips into the bet
 * zone's bounds. It then pushes the new bet limits to the action controls. The steps share the
 * activity's seats, slotBoundsById and actionControls, and run in that order inside one try block.
 */
package com.ixnevan.games.songbac;

import android.graphics.Rect;
import android.util.Pair;

import com.ixnevan.games.songbac.baccarat.customviews.GameActionControlsBaccarat;
import com.ixnevan.games.songbac.customviews.GameChipControllerSongBac;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.sound.SoundManager;

import java.util.ArrayList;

import org.json.JSONArray;

final class BaccaratBetSync implements Runnable {

    final BaccaratActivity activity;
    final ServerResponse message;

    BaccaratBetSync(BaccaratActivity baccaratactivity, ServerResponse message) {
        super();
        activity = baccaratactivity;
        this.message = message;
    }

    /**
     * Applies the server's reply to the current user's bet: index 0 the zone bet on, 1 new bet, 3
     * finished flag, 4 new balance, 5 bet records.
     */
    public final void run() {
        try {
            JSONArray jSonReply = message.getJSONArray("ok");
            String myID = jSonReply.getString(0);
            long myNewBet = jSonReply.getLong(1);
            // Index 2 is read and discarded, but getLong still throws if that entry is missing or
            // not a number, which aborts the whole update.
            jSonReply.getLong(2);
            boolean finished = jSonReply.getBoolean(3);
            long newBalance = jSonReply.getLong(4);
            // The current player's timestamp field holds the balance here; it is set before the
            // label so the label formats the new value.
            activity.getCurrentPlayer().timestamp = newBalance;
            activity.userMoneyText.setText(MoneyFormat.formatAmount
                    (activity.getCurrentPlayer().timestamp));
            JSONArray moneybacvien = jSonReply.getJSONArray(5);
            // Each record passes its entries 0, 2 and 3, with -1 in place of entry 1.
            for (int j = 0; j < moneybacvien.length(); ) {

                JSONArray betRecord = moneybacvien.getJSONArray(j);
                ((GameActionControlsBaccarat) activity.actionControls).addBetRecord(betRecord.getString(0), -1,
                        betRecord.getLong(2), betRecord.getLong(3));
                j++;
            }
            // Totals are refreshed only after every record has been added, so they include this
            // reply's records.
            activity.refreshBetTotals();

            // The seat can be null when the current player is not seated; that case is checked
            // before setCash below.
            SongBacSeat SongBacSeat = (SongBacSeat) activity.seats
                    .get(activity.getCurrentPlayer().name);
            int k3;
            long l2 = myNewBet;
            // each pair holds a chip count and the chip value
            ArrayList<Pair<Long, Long>> arraylist1 = activity.actionControls.getChipPairs(l2);
            // For a pair (2, 500), the inner loop runs for k3 = 0 and 1, adding two chips that
            // both take their view and index from the value 500.
            for (int k2 = 0; k2 < arraylist1.size(); ) {
                Pair pair2 = (Pair) arraylist1.get(k2);
                k3 = 0;
                while ((long) k3 < ((Long) pair2.first).longValue()) {
                    ((GameChipControllerSongBac) activity.chipController)
                            .addChip(
                                    activity.actionControls.getBetView(((Long) pair2.second)
                                            .longValue()),
                                    (Rect) activity.slotBoundsById.get(myID),
                                    activity.getCurrentPlayer().name, myID,
                                    activity.actionControls.getBetIndex(((Long) pair2.second)
                                            .longValue()), null, true);

                    // Sound 9 is played once per chip, so a bet drawn as three chips plays it
                    // three times.
                    SoundManager.getInstance(activity.getApplicationContext()).playSound(9);

                    k3++;
                }

                k2++;
            }
            if (SongBacSeat != null)
                SongBacSeat.setCash(newBalance);
            // The limits are set last, so getBetSum already reflects this reply's chips and
            // records.
            activity.actionControls.setBetLimits(finished, newBalance,
                    activity.actionControls.getBetSum(), activity.actionControls.getPreviousBetSum());
        } catch (Exception jsonexception) {
            // Any exception, including a failed cast, is logged and stops the update, but steps
            // already done stay applied, such as the balance label.
            Logger.error("BaccaratActivity", jsonexception.getMessage(),
                    jsonexception);
        }
    }
}
