package com.ixnevan.games.songbac;

import android.view.animation.Animation;

/**
 * Ignores every animation event. It never notifies activity.waitLock, so nothing waiting there is
 * woken by it.
 */
final class NoOpAnimationListener implements Animation.AnimationListener {
    final BauCuaActivity activity;

    NoOpAnimationListener(BauCuaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
