package com.ixnevan.games.songbac;

import com.ixnevan.net.message.BinaryMessage;

/**
 * Push 1, the players' betting time is over: [0, notice]. The board takes no more bets and the
 * dealer's choice follows; the result comes as push 5.
 */
final class BetPhaseStartRunnable implements Runnable {
    final XocDiaActivity activity;
    final BinaryMessage message;

    BetPhaseStartRunnable(XocDiaActivity activity, BinaryMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        activity.roundActive = false;
        activity.betPhaseEnded = true;
        activity.countdownView.reset();
        activity.showStatusText("", false);
        activity.updateControls();
    }
}
