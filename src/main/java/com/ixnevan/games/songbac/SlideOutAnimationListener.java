/*
 * Last step of the reveal sequence started by ShowCubesAnimationListener. Once the bowl has slid
 * away it is hidden and the sound manager's vibration is cancelled. Only then does
 * activity.onCubesRevealed run, so that method finds the bowl already invisible.
 */
package com.ixnevan.games.songbac;

import android.view.View;
import android.view.animation.Animation;

import com.ixnevan.utils.sound.SoundManager;

final class SlideOutAnimationListener implements Animation.AnimationListener {
    final ShowCubesAnimationListener parent;

    SlideOutAnimationListener(ShowCubesAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        parent.activity.bowl.setVisibility(View.INVISIBLE);
        SoundManager.getInstance(parent.activity.getApplicationContext()).cancelVibration();
        parent.activity.onCubesRevealed();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
