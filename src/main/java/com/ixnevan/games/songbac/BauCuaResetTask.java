/*
 * Closes a bau cua round on the main thread: the disk animates in, seats are disabled, the round
 * is ended, and the action controls are updated.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.customviews.SongBacSeatHolderView;

final class BauCuaResetTask implements Runnable {

    final BauCuaActivity activity;

    BauCuaResetTask(BauCuaActivity baucuaactivity) {
        super();
        activity = baucuaactivity;
    }

    public final void run() {
        BauCuaActivity.animateDiskIn(activity);
        ((SongBacSeatHolderView) activity.seatHolderView).setSeatsEnabled(false);
        BauCuaActivity.endRound(activity);
        // Runs after endRound so the controls show the closed round.
        activity.updateActionControls();
    }
}
