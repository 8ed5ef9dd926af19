package com.ixnevan.games.songbac;

import android.animation.Animator;

/**
 * The coins have been shown large (animator form): the round's end goes on.
 */
final class CoinZoomAnimatorListener implements Animator.AnimatorListener {
    final XocDiaActivity activity;

    CoinZoomAnimatorListener(XocDiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        synchronized (activity.waitLock) {
            activity.waitLock.notify();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
