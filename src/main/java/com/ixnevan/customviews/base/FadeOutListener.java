package com.ixnevan.customviews.base;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Removes a result image from the controller once it has faded out.
 */
final class FadeOutListener implements Animation.AnimationListener {
    final GameResultAlertController controller;
    final ImageView view;

    FadeOutListener(GameResultAlertController controller, ImageView view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Removed through the handler, not inside the animation callback.
        this.controller.handler.post(new FadeOutRemoveTask(this));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
