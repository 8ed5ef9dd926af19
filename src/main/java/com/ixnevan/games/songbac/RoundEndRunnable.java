package com.ixnevan.games.songbac;

import com.ixnevan.games.songbac.longho.customviews.GameActionControlsLongHo;

/**
 * Betting is over: no more bets while the cards are dealt.
 */
final class RoundEndRunnable implements Runnable {
    final LongHoActivity activity;

    RoundEndRunnable(LongHoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.roundActive = false;
        activity.actionControls.setMode(GameActionControlsLongHo.STATE_WAITING);
        activity.countdownView.reset();
    }
}
