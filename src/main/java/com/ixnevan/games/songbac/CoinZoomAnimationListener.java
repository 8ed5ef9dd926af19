package com.ixnevan.games.songbac;

import android.view.animation.Animation;

/**
 * The coins have been shown large: the round's end goes on.
 */
final class CoinZoomAnimationListener implements Animation.AnimationListener {
    final XocDiaActivity activity;

    CoinZoomAnimationListener(XocDiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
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
