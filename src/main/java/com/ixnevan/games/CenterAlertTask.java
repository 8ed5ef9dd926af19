package com.ixnevan.games;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.ixnevan.customviews.game.GameAlertCenter;

/**
 * Grows the centre alert in, holds it, fades it out and then removes it.
 */
final class CenterAlertTask implements Runnable {
    static final long DURATION = 2500L;

    final GameActivity activity;
    final GameAlertCenter alert;

    CenterAlertTask(GameActivity activity, GameAlertCenter alert) {
        this.activity = activity;
        this.alert = alert;
    }

    @Override
    public final void run() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation grow = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(300L);
        set.addAnimation(grow);
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setStartOffset(DURATION - 500L);
        fade.setDuration(500L);
        set.addAnimation(fade);
        set.setFillAfter(true);
        this.alert.startAnimation(set);
        this.activity.mainHandler.postDelayed(new AlertRemoveTask(this.activity, this.alert), DURATION);
    }
}
