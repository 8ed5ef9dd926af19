package com.ixnevan.games.songbai.lieng.customviews;

import android.view.animation.Animation;

import com.ixnevan.games.songbai.xito.customviews.XitoSeat;

/**
 * End of the dimming half of the turn blink: unless the seat is hidden again, the card group
 * brightens back (fadeOutAnimation), whose listener starts this half again.
 */
class FadeInAnimationListener implements Animation.AnimationListener {
    final LiengSeat seat;

    FadeInAnimationListener(LiengSeat seat) {
        this.seat = seat;
    }

    /** The half that follows this one. */
    Animation next() {
        return this.seat.fadeOutAnimation;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.seat.hidden) {
            return;
        }
        if (this.seat instanceof XitoSeat) {
            this.seat.cardShowGroup.startAnimation(next());
        } else {
            this.seat.cardHideGroup.startAnimation(next());
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
