package com.ixnevan.games;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.ixnevan.customviews.game.GameAlertExp;

/**
 * Floats the experience alert up by its own height while it fades out, then removes it.
 */
final class ExpAlertTask implements Runnable {
    static final long DURATION = 2000L;

    final GameActivity activity;
    final GameAlertExp alert;

    ExpAlertTask(GameActivity activity, GameAlertExp alert) {
        this.activity = activity;
        this.alert = alert;
    }

    @Override
    public final void run() {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f));
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setStartOffset(DURATION / 2);
        set.addAnimation(fade);
        set.setDuration(DURATION);
        set.setFillAfter(true);
        this.alert.startAnimation(set);
        this.activity.mainHandler.postDelayed(new AlertRemoveTask(this.activity, this.alert),
                DURATION + DURATION / 2);
    }
}
