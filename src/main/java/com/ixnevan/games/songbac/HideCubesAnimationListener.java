package com.ixnevan.games.songbac;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the animation ends, swaps the small disk for the full disk and bowl, then wakes one thread
 * waiting on activity.waitLock.
 */
final class HideCubesAnimationListener implements Animation.AnimationListener {
    final BauCuaActivity activity;

    HideCubesAnimationListener(BauCuaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.smallDisk.setVisibility(View.INVISIBLE);
        activity.disk.setVisibility(View.VISIBLE);
        activity.bowl.setVisibility(View.VISIBLE);
        // The views are swapped before notify, so the woken thread resumes after the swap.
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
