package com.ixnevan.games.songbai.lieng.customviews;

import android.view.View;

/**
 * End of a chip's flight to a coloured bet (addChipWithAnimation): the chips are redrawn with
 * the bet, already placed, showing its new amount and background, as AddChipAnimationListener does.
 */
final class AddColoredChipAnimationListener extends AddChipAnimationListener {

    AddColoredChipAnimationListener(GameChipControllerLieng controller, View chip) {
        super(controller, chip);
    }
}
