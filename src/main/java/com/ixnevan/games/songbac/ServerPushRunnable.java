package com.ixnevan.games.songbac;

import com.ixnevan.net.message.BinaryMessage;

/**
 * Push 1, the betting time is over: [0, notice]. The round stops taking bets and the countdown
 * goes; the result follows as push 5.
 */
final class ServerPushRunnable implements Runnable {
    final BauCuaActivity activity;
    final BinaryMessage message;

    ServerPushRunnable(BauCuaActivity activity, BinaryMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        BauCuaActivity.endRound(activity);
        activity.countdownView.reset();
        activity.updateActionControls();
    }
}
