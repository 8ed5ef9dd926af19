package com.ixnevan.games.songbai.lieng.customviews;

import android.view.animation.Animation;

/**
 * End of the brightening half of the turn blink: unless the seat is hidden again, the card group
 * dims again (fadeInAnimation).
 */
final class FadeOutAnimationListener extends FadeInAnimationListener {

    FadeOutAnimationListener(LiengSeat seat) {
        super(seat);
    }

    @Override
    Animation next() {
        return this.seat.fadeInAnimation;
    }
}
