/*
 * Animation listener that restarts the network notice animation 4 seconds after each run ends,
 * together with MarqueeRestartRunnable, so the notice loops with a pause between runs.
 */
package com.ixnevan.ui;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class MarqueeAnimationListener implements Animation.AnimationListener {
    final BaseActivity activity;
    final TranslateAnimation animation;

    MarqueeAnimationListener(final BaseActivity activity, final TranslateAnimation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // The restart is posted to mainHandler with a 4000 ms delay, and the same
        // TranslateAnimation object is reused each time.
        this.activity.mainHandler.postDelayed(new MarqueeRestartRunnable(this), 4000L);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
