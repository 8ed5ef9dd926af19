/*
 * Reveals the dice faces when its animation ends and starts the bowl slide. diskAnimating is true
 * while the animation runs, and at the end each cube view gets the drawable for its face and
 * becomes visible. The bowl then moves up by dimen192 pixels over 1000 ms on a decelerating curve,
 * and SlideOutAnimationListener finishes the sequence.
 */
package com.ixnevan.games.songbac;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;
import com.ixnevan.utils.Logger;

final class ShowCubesAnimationListener implements Animation.AnimationListener {
    final BauCuaActivity activity;
    final int[] cubeFaces;

    ShowCubesAnimationListener(BauCuaActivity activity, int[] cubeFaces) {
        this.activity = activity;
        this.cubeFaces = cubeFaces;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.diskAnimating = false;
        // cubeFaces must hold at least cubeViews.length entries, or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < activity.cubeViews.length; i++) {
            activity.cubeViews[i].setImageResource(BauCuaActivity.cubeDrawable(cubeFaces[i]));
            activity.cubeViews[i].setVisibility(View.VISIBLE);
            Logger.log("BauCuaActivity", "visible mCUBE");
        }
        // The negative Y delta moves the bowl upward from where it stands, and X stays at 0.
        TranslateAnimation moveAway = new TranslateAnimation(0, 0, 0,
                -ViewUtils.getDimensionPixelSize(activity.getApplicationContext(), R.dimen.dimen192));
        moveAway.setDuration(1000);
        moveAway.setInterpolator(activity.getApplicationContext(), android.R.anim.decelerate_interpolator);
        moveAway.setAnimationListener(new SlideOutAnimationListener(this));
        activity.bowl.startAnimation(moveAway);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.diskAnimating = true;
    }
}
