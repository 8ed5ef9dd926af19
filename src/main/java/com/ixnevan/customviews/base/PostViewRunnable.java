package com.ixnevan.customviews.base;

import android.view.View;

/**
 * Takes a moved card off the controller once it has reached its seat: the seat shows its own
 * card from then on. A card that was never added (the move without animation) is left alone.
 */
final class PostViewRunnable implements Runnable {
    final GameCardController controller;
    final View view;

    PostViewRunnable(GameCardController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.clearAnimation();
        this.controller.cardContainer.removeView(this.view);
    }
}
