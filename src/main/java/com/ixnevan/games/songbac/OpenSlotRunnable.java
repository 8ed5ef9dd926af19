package com.ixnevan.games.songbac;

/**
 * Blinks the border of a winning slot, and leaves it shown.
 */
final class OpenSlotRunnable implements Runnable {
    final XocDiaActivity activity;
    final String slot;

    OpenSlotRunnable(XocDiaActivity activity, String slot) {
        this.activity = activity;
        this.slot = slot;
    }

    public final void run() {
        activity.actionControls.highlightBetSlot(slot, true, true);
    }
}
