package com.ixnevan.utils;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Builds the view animations the game tables use, in pixels: moves from where the view is drawn
 * and scales about the view's centre. The caller sets duration, interpolator and listener.
 */
public final class AnimationHelper {

    private AnimationHelper() {
    }

    /** A move from the view's place by dx, dy pixels (a shake goes there and back with a cycle interpolator). */
    public static TranslateAnimation translate(float dx, float dy) {
        return new TranslateAnimation(0f, dx, 0f, dy);
    }

    /** A vertical move from fromY to toY pixels off the view's place. */
    public static TranslateAnimation translateY(float fromY, float toY) {
        return new TranslateAnimation(0f, 0f, fromY, toY);
    }

    /** A scale from fromX, fromY to toX, toY about the view's centre. */
    public static ScaleAnimation scale(float fromX, float toX, float fromY, float toY) {
        return new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
    }
}
