package com.ixnevan.games.songbai.lieng.customviews;

import android.view.animation.Animation;

import com.ixnevan.games.songbai.xito.customviews.XitoSeat;

/**
 * End of the brightening half of the turn blink: unless the seat is hidden again, the card group
 * dims again (fadeInAnimation).
 */
final class FadeOutAnimationListener implements Animation.AnimationListener {
    final LiengSeat seat;

    FadeOutAnimationListener(LiengSeat seat) {
        this.seat = seat;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.seat.hidden) {
            return;
        }
        if (this.seat instanceof XitoSeat) {
            this.seat.cardShowGroup.startAnimation(this.seat.fadeInAnimation);
        } else {
            this.seat.cardHideGroup.startAnimation(this.seat.fadeInAnimation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
