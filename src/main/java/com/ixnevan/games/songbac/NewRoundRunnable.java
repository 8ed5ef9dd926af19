package com.ixnevan.games.songbac;

import android.widget.ImageView;
import com.ixnevan.games.songbac.longho.customviews.GameChipControllerLongHo;

/**
 * A new round: the last round's chips, cards and marks leave the board.
 */
final class NewRoundRunnable implements Runnable {
    final LongHoActivity activity;

    NewRoundRunnable(LongHoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.chipController.clearChips();
        ((GameChipControllerLongHo) activity.chipController).clearWinners();
        activity.actionControls.clearBets();
        for (ImageView cards : activity.resultCardViews) {
            cards.setImageDrawable(null);
        }
    }
}
