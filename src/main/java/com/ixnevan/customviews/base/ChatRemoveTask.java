package com.ixnevan.customviews.base;

/**
 * Removes a faded chat view from the controller's wrapper.
 */
final class ChatRemoveTask implements Runnable {
    final ChatAnimationEndListener listener;

    ChatRemoveTask(ChatAnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.view.clearAnimation();
        this.listener.controller.wrapper.removeView(this.listener.view);
    }
}
