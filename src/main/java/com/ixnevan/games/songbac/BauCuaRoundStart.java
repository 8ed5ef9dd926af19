/*
 * Rebuilds the bau cua table from a full state message. It seats every listed player, taking the
 * seat at index 0 as the dealer, and replays the bet amounts before updating the controls. While a
 * round is running, the dealer gets a toast and a player gets a delayed bet alert thread. An
 * optional notice and a seat refresh follow.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.games.songbac.baucua.customviews.GameActionControlsBauCua;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.ui.R;
import com.ixnevan.utils.StringUtils;

import org.json.JSONArray;

final class BauCuaRoundStart implements Runnable {

    final BauCuaActivity activity;
    final BinaryMessage message;

    BauCuaRoundStart(BauCuaActivity baucuaactivity, BinaryMessage binarymessage) {
        super();
        activity = baucuaactivity;
        message = binarymessage;
    }

    public final void run() {
        try {
            // The table is reset before the seats are created, so seats from before are not kept
            // alongside the new ones.
            activity.resetTable();
            activity.roundActive = message.getInt(0) == 1;
            JSONArray jsonarray = message.getJSONArray(1);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONArray playerinfoarray = jsonarray.getJSONArray(i);
                // An entry is [id, balance, slot, display name, level]; empty entries and a slot
                // of -1 are skipped.
                if (playerinfoarray.length() != 0
                        && playerinfoarray.getInt(2) != -1) {
                    SongBacSeat p = (SongBacSeat) activity.createSeat(
                            playerinfoarray.getString(0), 0, playerinfoarray
                                    .getLong(1), playerinfoarray.getInt(2),
                            playerinfoarray.getString(3), playerinfoarray
                                    .getString(4), true);
                    // Only a seat at index 0 replaces dealerSeat and dealerId; otherwise both keep
                    // the values they held.
                    activity.dealerSeat = p.getSeatIndex() != 0 ? activity.dealerSeat : p;
                    activity.dealerId = p.getSeatIndex() != 0 ? activity.dealerId : p.getPlayer().name;
                }
            }
            JSONArray betrecords = message.getJSONArray(2);
            for (int i = 0; i < betrecords.length(); i++) {
                // Unlike the baccarat records, entry 1 is passed here as an int along with entries
                // 0, 2 and 3.
                JSONArray jSonBetRecord = betrecords.getJSONArray(i);
                ((GameActionControlsBauCua) activity.actionControls).updateBetAmounts(
                        jSonBetRecord.getString(0), jSonBetRecord.getInt(1),
                        jSonBetRecord.getLong(2), jSonBetRecord.getLong(3));
            }

            // Controls are updated after all bet amounts are in, so they reflect the replayed
            // bets.
            activity.updateActionControls();

            if (activity.roundActive) {
                // dealerId must be non-null here, or equals throws and the rest is skipped by the
                // catch below.
                if (activity.dealerId.equals(activity.getCurrentPlayer().name)) {
                    StringUtils
                            .showToast(
                                    activity,
                                    R.string.baucua_alert_dealer_cancel_slot_or_accept_all);
                    BauCuaActivity.emptyHook();
                } else {
                    (new BauCuaAlertThread(this)).start();
                }
            } else {
                BauCuaActivity.emptyHook();
            }
            // Index 3 is not read; index 4 holds the notice.
            String s = message.getString(4);
            if (s != null && s.length() > 0) {
                activity.showNetworkNotice(s);
            }
            activity.refreshSeats();
        } catch (Exception jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
