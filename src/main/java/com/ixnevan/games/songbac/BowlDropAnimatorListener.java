package com.ixnevan.games.songbac;

import android.animation.Animator;

/**
 * The bowl is down over the disk: the coins under it get new places.
 */
final class BowlDropAnimatorListener implements Animator.AnimatorListener {
    final XocDiaActivity activity;

    BowlDropAnimatorListener(XocDiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        activity.randomizeCoinMargins();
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
