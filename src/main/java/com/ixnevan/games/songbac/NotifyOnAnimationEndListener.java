package com.ixnevan.games.songbac;

import android.view.animation.Animation;

/**
 * Wakes one thread waiting on activity.waitLock when the animation ends, and changes nothing else.
 */
final class NotifyOnAnimationEndListener implements Animation.AnimationListener {
    final BauCuaActivity activity;

    NotifyOnAnimationEndListener(BauCuaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // notify must hold the lock's monitor, or it throws IllegalMonitorStateException.
        synchronized (activity.waitLock) {
            activity.waitLock.notify();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
