package com.ixnevan.games.songbac;

/**
 * The dealer may choose again (cancel even, cancel odd or accept all): the choice buttons are back.
 */
final class DealerSeatChangedRunnable implements Runnable {
    final XocDiaActivity activity;

    DealerSeatChangedRunnable(XocDiaActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.betPhaseEnded = false;
        activity.updateControls();
    }
}
