/*
 * When the animation ends, puts the table back to its idle look: the disk animation is cleared,
 * disk and bowl are hidden, the small disk is shown and every cube view is hidden.
 * HideCubesAnimationListener does the reverse swap.
 */
package com.ixnevan.games.songbac;

import android.view.View;
import android.view.animation.Animation;

final class ResetAnimationListener implements Animation.AnimationListener {
    final BauCuaActivity activity;

    ResetAnimationListener(BauCuaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.diskCubes.clearAnimation();
        activity.disk.setVisibility(View.INVISIBLE);
        activity.bowl.setVisibility(View.INVISIBLE);
        activity.smallDisk.setVisibility(View.VISIBLE);

        for (int i = 0; i < activity.cubeViews.length; i++) {
            activity.cubeViews[i].setVisibility(View.INVISIBLE);
        }
        // The notify comes last, so a thread waiting on waitLock resumes only after these views
        // are reset.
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
