package com.ixnevan.customviews.base;

import android.view.View;

/**
 * Takes a faded result image out of the controller.
 */
final class FadeOutRemoveTask implements Runnable {
    final FadeOutListener listener;

    FadeOutRemoveTask(FadeOutListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.view.setVisibility(View.GONE);
        this.listener.view.clearAnimation();
        this.listener.controller.removeView(this.listener.view);
    }
}
