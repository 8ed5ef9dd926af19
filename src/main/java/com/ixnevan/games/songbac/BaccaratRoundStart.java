/*
 * Starts a new baccarat round on the main thread. It resets the board and sets the controls for
 * the dealer or player role, then applies the balances sent for each player. It then starts the
 * countdown, stores the new dealer, and finally calls onRoundStarted. The role check runs before
 * dealerId is replaced from the message, so it uses the dealer id held from before.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.customviews.SongBacSeatHolderView;
import com.ixnevan.games.songbac.baccarat.customviews.GameActionControlsBaccarat;
import com.ixnevan.games.songbac.baccarat.customviews.GameCardControllerBaccarat;
import com.ixnevan.games.songbac.customviews.SongbacProgressView;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;

import org.json.JSONArray;

/**
 * Round started
 */
final class BaccaratRoundStart implements Runnable {
    final BaccaratActivity activity;
    final BinaryMessage response;

    BaccaratRoundStart(BaccaratActivity ca, BinaryMessage cm) {
        activity = ca;
        response = cm;
    }

    public final void run() {
        ((SongBacSeatHolderView) activity.seatHolderView).setSeatsEnabled(true);
        // Seats are enabled and the board and cards cleared before the controls get their new
        // state.
        activity.clearBoard();
        ((GameCardControllerBaccarat) activity.cardController).reset();
        // State 401 is set for the dealer and 402 for a player; a GameException only prints and
        // the round setup continues.
        if (activity.dealerId.equals(activity.app.getUserInfo().name)) {//me is dealer
            try {
                ((GameActionControlsBaccarat) activity.actionControls).setGameState(401);
            } catch (GameException e) {
                e.printStackTrace();
            }
        } else {//Me is player
            try {
                // When the dealer id is the literal "cai_baccrat", the controls are switched by
                // useHouseDealer before the player state is set.
                if (activity.dealerId.equals("cai_baccrat")) {
                    ((GameActionControlsBaccarat) activity.actionControls)
                            .useHouseDealer();
                }
                ((GameActionControlsBaccarat) activity.actionControls)
                        .setGameState(402);
                //Update my current account balance
                ((GameActionControlsBaccarat) activity.actionControls).setBetLimits(true,
                        activity.app.getUserInfo().timestamp,
                        ((GameActionControlsBaccarat) activity.actionControls).getBetSum(),
                        ((GameActionControlsBaccarat) activity.actionControls).getPreviousBetSum());
            } catch (GameException e) {
                e.printStackTrace();
            }
        }
        try {
            // Each entry is [player id, balance]; the current user's entry also updates the user
            // info and the money label.
            JSONArray jsonarray = response.getJSONArray(0);
            for (int j = 0; j < jsonarray.length(); j++) {
                JSONArray playerarray = jsonarray.getJSONArray(j);
                String playerId = playerarray.getString(0);
                long playerbalance = playerarray.getLong(1);
                if (playerId.equals(activity.app.getUserInfo().name)) {
                    activity.app.getUserInfo().timestamp = playerbalance;
                    activity.userMoneyText.setText(MoneyFormat.formatAmount(activity.app.getUserInfo().timestamp));
                }
                // Players without a seat are skipped, but their balance still updates the user
                // info if the entry is the current user's.
                SongBacSeat player = (SongBacSeat) activity.seats.get(playerId);
                if (player != null) {
                    player.setCash(playerbalance);
                }
            }
            // The same timeout goes to the static SongbacProgressView duration and to this
            // activity's countdown.
            int roundtimeout = response.getInt(1);
            SongbacProgressView.setDuration(roundtimeout);
            activity.countdownView.start(roundtimeout);
            activity.dealerId = response.getString(2);
            // If the new dealer has no seat, dealerSeat is null and the next line throws, which is
            // logged below and skips onRoundStarted.
            activity.dealerSeat = (SongBacSeat) activity.seats.get(activity.dealerId);
            // The check that the dealer sits at seat index 0 runs only when AppConfig.DEBUG is
            // set; its exception is also caught below.
            if (activity.dealerSeat.getSeatIndex() != 0 && AppConfig.DEBUG) {
                throw new IllegalArgumentException("Player " + activity.dealerId + " is not dealer!");
            }
            // Reached only when every earlier step in this block succeeded.
            activity.onRoundStarted();
        } catch (Exception e) {
            // Any failure in the message parsing ends the task after logging; the role and board
            // changes above stay applied.
            Logger.error("BaccaratActivity", e.getMessage(), e);
        }

    }
}
