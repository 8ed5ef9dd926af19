package com.ixnevan.games.songbac;

import android.view.View;

import com.ixnevan.customviews.SongBacSeatHolderView;
import com.ixnevan.games.songbac.xocdia.customviews.GameActionControlsXocDia;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;

/**
 * Push 0, a round opens for bets: [round, seconds to bet, dealer, notice]. The bowl comes down
 * over the coins, the countdown starts and the controls let the players bet (the dealer waits
 * for the bets).
 */
final class RoundStartRunnable implements Runnable {
    final XocDiaActivity activity;
    final BinaryMessage message;

    RoundStartRunnable(XocDiaActivity activity, BinaryMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            activity.openBetting();
            activity.betPhaseEnded = false;
            for (int i = 0; i < activity.coinViews.length; i++) {
                activity.coinViews[i].setVisibility(View.INVISIBLE);
            }
            activity.lowerBowlAnimator();
            ((SongBacSeatHolderView) activity.seatHolderView).setSeatsEnabled(true);
            activity.countdownView.start(message.getInt(1));
            activity.updateControls();
            ((GameActionControlsXocDia) activity.actionControls).setResetEnabled(false);
            if (activity.app.getUserInfo().name.equals(activity.dealerId)) {
                activity.showStatusText(activity.getString(R.string.xocdia_alert_dealer_cancel_slot_or_accept_all), true);
            } else {
                new DealerWaitThread(activity).start();
            }
        } catch (Exception e) {
            Logger.error("XocDiaActivity", e.getMessage(), e);
        }
    }
}
