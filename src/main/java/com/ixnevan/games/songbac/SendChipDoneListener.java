/*
 * Completion callback for the last chip drop in SendChipsRunnable. It does nothing, so no waiting
 * thread is woken.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.customviews.base.ChipCallback;

final class SendChipDoneListener implements ChipCallback {
    final SendChipsRunnable parent;

    SendChipDoneListener(SendChipsRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onComplete() {

    }
}
