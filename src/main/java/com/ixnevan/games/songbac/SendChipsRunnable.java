/*
 * Drops chips from chipOrigin into the bounds of each listed slot, with one dropChips call per
 * slot key in chips. The selected slot gets the new amount, and every other slot uses its value
 * from slotBets. An empty list drops nothing and creates no callback.
 */
package com.ixnevan.games.songbac;

import android.graphics.Rect;

import com.ixnevan.games.songbac.customviews.GameChipControllerSongBac;

import java.util.ArrayList;

final class SendChipsRunnable implements Runnable {
    final BauCuaActivity activity;
    final ArrayList chips;
    final String selectedChip;
    final int amount;

    SendChipsRunnable(BauCuaActivity activity, ArrayList chips, String selectedChip, int amount) {
        this.activity = activity;
        this.chips = chips;
        this.selectedChip = selectedChip;
        this.amount = amount;
    }

    @Override
    public final void run() {
        for (int i = 0; i < chips.size(); i++) {
            // Only the last slot reports completion
            SendChipDoneListener callback = i == chips.size() - 1 ? new SendChipDoneListener(this) : null;

            // For example, with chips ["a", "b"], selectedChip "b" and amount 100, slot "a" drops
            // slotBets["a"] with no callback and slot "b" drops 100 with the callback. Every slot
            // other than the selected one needs an Integer in slotBets, since unboxing null
            // throws.
            if (((String) chips.get(i)).equals(selectedChip)) {
                ((GameChipControllerSongBac) activity.chipController).dropChips(activity.chipOrigin,
                        (Rect) activity.slotBoundsById.get(chips.get(i)), (String) chips.get(i), amount, callback,
                        activity.isResumed);
            } else {
                ((GameChipControllerSongBac) activity.chipController).dropChips(activity.chipOrigin,
                        (Rect) activity.slotBoundsById.get(chips.get(i)), (String) chips.get(i),
                        ((Integer) activity.slotBets.get(chips.get(i))).intValue(), callback,
                        activity.isResumed);
            }
        }
    }
}
