/*
 * Hides multiplierText once the animation it is attached to ends, and INVISIBLE keeps the view's
 * space in the layout. Start and repeat events are ignored, and waitLock is not notified.
 */
package com.ixnevan.games.songbac;

import android.view.View;
import android.view.animation.Animation;

final class HideBoardAnimationListener implements Animation.AnimationListener {
    final BauCuaActivity activity;

    HideBoardAnimationListener(BauCuaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.multiplierText.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
