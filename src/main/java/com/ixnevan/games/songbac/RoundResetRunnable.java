package com.ixnevan.games.songbac;

import com.ixnevan.customviews.SongBacSeatHolderView;
import com.ixnevan.games.songbac.xocdia.customviews.GameActionControlsXocDia;

/**
 * Clears the board for the next round: the chips go, this round's bets become the last round's,
 * the seats and controls are back.
 */
final class RoundResetRunnable implements Runnable {
    final XocDiaActivity activity;

    RoundResetRunnable(XocDiaActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.chipController.clearChips();
        activity.actionControls.clearBets();
        ((SongBacSeatHolderView) activity.seatHolderView).setSeatsEnabled(true);
        activity.refreshSeats();
        activity.updateControls();
        ((GameActionControlsXocDia) activity.actionControls).setResetEnabled(false);
    }
}
