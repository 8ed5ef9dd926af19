package com.ixnevan.games.songbai.lieng.customviews;

import android.view.animation.Animation;

/**
 * End of a chip's flight from a seat to its bet: the chips are redrawn with the bet, already
 * placed, showing its new amount.
 */
class AddChipAnimationListener implements Animation.AnimationListener {
    final GameChipControllerLieng controller;

    AddChipAnimationListener(GameChipControllerLieng controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.controller.chipWrapper.invalidate();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
