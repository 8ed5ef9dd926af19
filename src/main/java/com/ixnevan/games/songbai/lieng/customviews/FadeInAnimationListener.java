package com.ixnevan.games.songbai.lieng.customviews;

import android.view.animation.Animation;

import com.ixnevan.games.songbai.xito.customviews.XitoSeat;

/**
 * End of the dimming half of the turn blink: unless the seat is hidden again, the card group
 * brightens back (fadeOutAnimation), whose listener starts this half again.
 */
final class FadeInAnimationListener implements Animation.AnimationListener {
    final LiengSeat seat;

    FadeInAnimationListener(LiengSeat seat) {
        this.seat = seat;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.seat.hidden) {
            return;
        }
        if (this.seat instanceof XitoSeat) {
            this.seat.cardShowGroup.startAnimation(this.seat.fadeOutAnimation);
        } else {
            this.seat.cardHideGroup.startAnimation(this.seat.fadeOutAnimation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
