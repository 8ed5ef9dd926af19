package com.ixnevan.games.songbac;

import com.ixnevan.games.songbac.longho.customviews.GameChipControllerLongHo;

/**
 * The chips of the zones that lost go to the house.
 */
final class LongHoCollectChipsRunnable implements Runnable {
    final LongHoActivity activity;
    final String description;

    LongHoCollectChipsRunnable(LongHoActivity activity, String description) {
        this.activity = activity;
        this.description = description;
    }

    public void run() {
        GameChipControllerLongHo chips = (GameChipControllerLongHo) activity.chipController;
        chips.collectChips(activity.chipOrigin, chips.getWinners(), null, activity.isResumed);
    }
}
