package com.ixnevan.customviews.base;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Shows a result image, added GONE, as its fade-in starts.
 */
final class FadeInListener implements Animation.AnimationListener {
    final GameResultAlertController controller;
    final ImageView view;

    FadeInListener(GameResultAlertController controller, ImageView view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
