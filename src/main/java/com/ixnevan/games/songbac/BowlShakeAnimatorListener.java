package com.ixnevan.games.songbac;

import android.animation.Animator;
import android.view.View;

import com.ixnevan.ui.R;

/**
 * The bowl has shaken (animator form): the round's coins (1 red, 0 white) are shown under it and
 * the bowl is lifted.
 */
final class BowlShakeAnimatorListener implements Animator.AnimatorListener {
    final XocDiaActivity activity;
    final int[] coins;

    BowlShakeAnimatorListener(XocDiaActivity activity, int[] coins) {
        this.activity = activity;
        this.coins = coins;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        for (int i = 0; i < activity.coinViews.length && i < coins.length; i++) {
            activity.coinViews[i].setImageResource(coins[i] == 1 ? R.drawable.xocdia_coin_red : R.drawable.xocdia_coin_white);
            activity.coinViews[i].setVisibility(View.VISIBLE);
        }
        activity.raiseBowl();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
