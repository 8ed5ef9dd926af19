package com.ixnevan.games.songbac;

import com.ixnevan.customviews.SongBacSeatHolderView;

final class BauCuaResetTask implements Runnable {

    final BauCuaActivity activity;

    BauCuaResetTask(BauCuaActivity baucuaactivity) {
        super();
        activity = baucuaactivity;
    }

    public final void run() {
        activity.clearChips();
        ((SongBacSeatHolderView) activity.seatHolder).setSeatsEnabled(false);
        activity.resetBets();
        // Runs after resetBets so the controls show the cleared bets.
        activity.updateActionControls();
    }
}
