package com.ixnevan.games.songbac;

import java.util.ArrayList;

/**
 * With the winning slots shown, the chips of every other slot go to the house; the end of the
 * move lets the round's end go on.
 */
final class HighlightSlotsRunnable implements Runnable {
    final XocDiaActivity activity;
    final ArrayList<String> openedSlots;

    HighlightSlotsRunnable(XocDiaActivity activity, ArrayList<String> openedSlots) {
        this.activity = activity;
        this.openedSlots = openedSlots;
    }

    @Override
    public final void run() {
        activity.chipController.collectChips(activity.chipOrigin, openedSlots, new ChipStepDoneListener(activity),
                activity.isResumed);
    }
}
