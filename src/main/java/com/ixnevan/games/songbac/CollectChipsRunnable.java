package com.ixnevan.games.songbac;

import java.util.ArrayList;

/**
 * The house pays the winning slots: each chip on one gets the slot's odds in chips beside it.
 * Only the last slot reports the end.
 */
final class CollectChipsRunnable implements Runnable {
    final XocDiaActivity activity;
    final ArrayList<String> openedSlots;

    CollectChipsRunnable(XocDiaActivity activity, ArrayList<String> openedSlots) {
        this.activity = activity;
        this.openedSlots = openedSlots;
    }

    @Override
    public final void run() {
        activity.initSlotRects();
        for (int i = 0; i < openedSlots.size(); i++) {
            String slot = openedSlots.get(i);
            ChipStepDoneListener callback = i == openedSlots.size() - 1 ? new ChipStepDoneListener(activity) : null;
            // slotTotals holds the slots' odds from the table state.
            Integer odds = activity.slotTotals.get(slot);
            int ratio = odds != null ? odds : 1;
            activity.chipController.dropChips(activity.chipOrigin, activity.slotRects.get(slot), slot, ratio, callback,
                    activity.isResumed);
        }
    }
}
