/*
 * Rebuilds the baccarat table from a full state message. After resetting the table it reads the
 * round flag, seats every listed player, and takes the seat at index 0 as the dealer. It then
 * replays the bet records and, when a round is running, restores the role state, limits and
 * controls. Last come an optional notice and a seat refresh.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.games.songbac.baccarat.customviews.GameActionControlsBaccarat;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;

final class BaccaratStateSync implements Runnable {

    final BaccaratActivity activity;
    final BinaryMessage response;

    BaccaratStateSync(BaccaratActivity baccaratactivity, BinaryMessage binarymessage) {
        activity = baccaratactivity;
        response = binarymessage;
    }

    public final void run() {
        try {
            // resetTable runs first so the seats created below are not mixed with the earlier
            // table.
            activity.resetTable();
            activity.roundActive = response.getInt(0) == 1;
            JSONArray jsonarray = response.getJSONArray(1);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONArray playerinfoarray = jsonarray.getJSONArray(i);
                // An entry is [id, balance, slot, display name, level]; empty entries and a slot
                // of -1 are skipped.
                if (playerinfoarray.length() != 0 && playerinfoarray.getInt(2) != -1) {                                // slot index != -1
                    Logger.info("BaccaratActivity", "BRT 4 add player");
                    String playerid = playerinfoarray.getString(0);
                    long balance = playerinfoarray.getLong(1);
                    String displayname = playerinfoarray.getString(3);
                    String playerlevel = playerinfoarray.getString(4);
                    SongBacSeat p = (SongBacSeat) activity.createSeat(playerid, 0, balance,
                            playerinfoarray.getInt(2), displayname, playerlevel, true);
                    // Only the seat at index 0 replaces dealerSeat and dealerId; if none is at 0,
                    // both keep whatever values they held.
                    activity.dealerSeat = p.getSeatIndex() != 0 ? activity.dealerSeat : p;                // check player is dealer
                    activity.dealerId = p.getSeatIndex() != 0 ? activity.dealerId : p.getPlayer().name; // check dealer id
                }
            }
            // Each record passes entries 0, 2 and 3, with -1.0f in place of entry 1.
            JSONArray betrecords = response.getJSONArray(2);
            for (int i = 0; i < betrecords.length(); i++) {
                JSONArray jSonBetRecord = betrecords.getJSONArray(i);
                String s = jSonBetRecord.getString(0);
                long val1 = jSonBetRecord.getLong(2);
                long val2 = jSonBetRecord.getLong(3);
                ((GameActionControlsBaccarat) activity.actionControls).addBetRecord(s, -1.0f, val1, val2);
            }
            if (activity.roundActive) {
                // dealerId must be non-null here; it comes from a seat at index 0 above or an
                // earlier value.
                if (activity.dealerId.equals(activity.getCurrentPlayer().name)) {//me is dealer
                    ((GameActionControlsBaccarat) activity.actionControls).setGameState(401);
                } else {    //Me is player
                    ((GameActionControlsBaccarat) activity.actionControls).setGameState(402);
                }
                //Update my current account balance
                activity.actionControls.setBetLimits(true, activity.getCurrentPlayer().timestamp,
                        activity.actionControls.getBetSum(), activity.actionControls.getPreviousBetSum());
                // Controls are re-enabled only when a bet exists and at least 5 seconds remain;
                // with 4 seconds left they keep the state setGameState gave them.
                if (activity.actionControls.getBetSum() > 0) {
                    if (activity.countdownView.getSecondsLeft() >= 5) {
                        ((GameActionControlsBaccarat) activity.actionControls).setControlsEnabled(true);
                    }
                }
            }
            // Index 3 is not read; index 4 holds the notice.
            String s = response.getString(4);
            if (s != null && s.length() > 0) {
                activity.showNetworkNotice(s);
            }
            // refreshSeats runs last, after every seat and the dealer have been set.
            activity.refreshSeats();
        } catch (Exception jsonexception) {
            // Any failure only prints, leaving the table as far as it was rebuilt.
            jsonexception.printStackTrace();
        }
    }
}
