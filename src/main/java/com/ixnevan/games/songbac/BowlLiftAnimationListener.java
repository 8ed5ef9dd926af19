package com.ixnevan.games.songbac;

import android.view.View;
import android.view.animation.Animation;

/**
 * The bowl is lifted off the coins: it is hidden and the coins are zoomed.
 */
final class BowlLiftAnimationListener implements Animation.AnimationListener {
    final XocDiaActivity activity;

    BowlLiftAnimationListener(XocDiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.bowlView.setVisibility(View.INVISIBLE);
        activity.zoomCoinPanel();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
