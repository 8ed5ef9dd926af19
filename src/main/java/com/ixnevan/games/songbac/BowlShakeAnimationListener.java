package com.ixnevan.games.songbac;

import android.view.View;
import android.view.animation.Animation;

import com.ixnevan.ui.R;

/**
 * The bowl has shaken: the round's coins (1 red, 0 white) are shown under it and the bowl is
 * lifted.
 */
final class BowlShakeAnimationListener implements Animation.AnimationListener {
    final XocDiaActivity activity;
    final int[] coins;

    BowlShakeAnimationListener(XocDiaActivity activity, int[] coins) {
        this.activity = activity;
        this.coins = coins;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        for (int i = 0; i < activity.coinViews.length && i < coins.length; i++) {
            activity.coinViews[i].setImageResource(coins[i] == 1 ? R.drawable.xocdia_coin_red : R.drawable.xocdia_coin_white);
            activity.coinViews[i].setVisibility(View.VISIBLE);
        }
        activity.raiseBowl();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
