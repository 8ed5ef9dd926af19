package com.ixnevan.games.songbac;

import com.ixnevan.games.songbac.longho.customviews.GameActionControlsLongHo;
import com.ixnevan.games.songbac.longho.customviews.GameChipControllerLongHo;

/**
 * The round is over: the board is cleared, and its bets become the last round's.
 */
final class ClearChipsRunnable implements Runnable {
    final LongHoActivity activity;

    ClearChipsRunnable(LongHoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.chipController.clearChips();
        ((GameChipControllerLongHo) activity.chipController).clearWinners();
        activity.actionControls.clearBets();
        ((GameActionControlsLongHo) activity.actionControls).refreshButtons();
    }
}
