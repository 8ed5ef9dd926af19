package com.ixnevan.customviews.base;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes a chat text or emoticon off the table once its fade-out has ended.
 */
final class ChatAnimationEndListener implements Animation.AnimationListener {
    final GameChatController controller;
    final View view;

    ChatAnimationEndListener(GameChatController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The view is removed through the handler, not inside the animation callback.
        this.controller.handler.post(new ChatRemoveTask(this));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
