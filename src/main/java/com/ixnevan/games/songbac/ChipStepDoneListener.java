package com.ixnevan.games.songbac;

import com.ixnevan.customviews.base.ChipCallback;

/**
 * The end of a chip move of the round's end: wakes the thread waiting on waitLock.
 */
final class ChipStepDoneListener implements ChipCallback {
    final XocDiaActivity activity;

    ChipStepDoneListener(XocDiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        synchronized (activity.waitLock) {
            activity.waitLock.notify();
        }
    }
}
