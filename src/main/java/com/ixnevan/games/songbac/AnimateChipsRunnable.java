package com.ixnevan.games.songbac;

import com.ixnevan.games.songbac.customviews.GameChipControllerSongBac;

import java.util.ArrayList;

/**
 * Collects the given chips back to chipOrigin. When that finishes, the done listener wakes a
 * thread waiting on activity.waitLock.
 */
final class AnimateChipsRunnable implements Runnable {
    final BauCuaActivity activity;
    final ArrayList chips;

    AnimateChipsRunnable(BauCuaActivity activity, ArrayList chips) {
        this.activity = activity;
        this.chips = chips;
    }

    @Override
    public final void run() {
        ((GameChipControllerSongBac) activity.chipController).collectChips(activity.chipOrigin, chips, new AnimateChipsDoneListener(this),
                activity.isResumed);
    }
}
