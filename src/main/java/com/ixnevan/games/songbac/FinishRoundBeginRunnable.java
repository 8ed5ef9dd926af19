package com.ixnevan.games.songbac;

import com.ixnevan.customviews.SongBacSeatHolderView;

/**
 * The round's end begins (push 5): the board is closed and the seats wait until it is over.
 */
final class FinishRoundBeginRunnable implements Runnable {
    final XocDiaActivity activity;

    FinishRoundBeginRunnable(XocDiaActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.roundActive = false;
        activity.countdownView.reset();
        activity.showStatusText("", false);
        ((SongBacSeatHolderView) activity.seatHolderView).setSeatsEnabled(false);
        activity.updateControls();
    }
}
