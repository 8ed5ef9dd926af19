package com.ixnevan.games.songbai.lieng.customviews;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of a chip's flight from a seat to its bet: the flying chip is hidden (clearChips sweeps it
 * out) and the chips are redrawn with the bet, already placed, showing its new amount.
 */
class AddChipAnimationListener implements Animation.AnimationListener {
    final GameChipControllerLieng controller;
    final View chip;

    AddChipAnimationListener(GameChipControllerLieng controller, View chip) {
        this.controller = controller;
        this.chip = chip;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.chip.setVisibility(View.GONE);
        this.controller.chipWrapper.invalidate();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
