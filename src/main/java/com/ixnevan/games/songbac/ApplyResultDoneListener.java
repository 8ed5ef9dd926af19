package com.ixnevan.games.songbac;

import com.ixnevan.customviews.base.ChipCallback;

/**
 * Runs after the payout animation: clears the chip animator and bets, then wakes a thread waiting
 * on activity.waitLock.
 */
final class ApplyResultDoneListener implements ChipCallback {
    final ApplyResultRunnable parent;

    ApplyResultDoneListener(ApplyResultRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onComplete() {
        // The reset happens before notify, so the woken thread resumes with the board already
        // cleared.
        parent.activity.chipController.clearChips();
        parent.activity.actionControls.clearBets();
        synchronized (parent.activity.waitLock) {
            parent.activity.waitLock.notify();
        }
    }
}
