package com.ixnevan.games.songbac;

import com.ixnevan.customviews.base.ChipCallback;

/**
 * Wakes one thread waiting on activity.waitLock once chip collection completes.
 */
final class AnimateChipsDoneListener implements ChipCallback {
    final AnimateChipsRunnable parent;

    AnimateChipsDoneListener(AnimateChipsRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onComplete() {
        // notify must hold the lock's monitor, or it throws IllegalMonitorStateException.
        synchronized (parent.activity.waitLock) {
            parent.activity.waitLock.notify();
        }
    }

}
