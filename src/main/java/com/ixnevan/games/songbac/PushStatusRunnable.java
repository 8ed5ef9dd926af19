package com.ixnevan.games.songbac;

import com.ixnevan.games.songbac.baucua.customviews.GameActionControlsBauCua;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.utils.Logger;

/**
 * Push 0, a round opens for bets: [roundNo, seconds to bet, dealerId, notice]. The round is
 * marked running, the countdown starts and the controls let the player bet.
 */
final class PushStatusRunnable implements Runnable {
    final BauCuaActivity activity;
    final BinaryMessage message;

    PushStatusRunnable(BauCuaActivity activity, BinaryMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            BauCuaActivity.startRound(activity);
            activity.isDealerRolling = false;
            activity.countdownView.start(message.getInt(1));
            activity.updateActionControls();
            // Nothing of this round is on the board yet.
            ((GameActionControlsBauCua) activity.actionControls).setResetEnabled(false);
        } catch (Exception e) {
            Logger.error("BauCuaActivity", e.getMessage(), e);
        }
    }
}
