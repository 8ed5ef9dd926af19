package com.ixnevan.games.songbac;

import android.view.View;

import com.ixnevan.ui.R;

import org.json.JSONArray;

/**
 * The round's end is played: the bowl is back over the disk with the coins of the round under it,
 * the zoom and the slot borders are gone.
 */
final class FinishRoundEndRunnable implements Runnable {
    final XocDiaActivity activity;
    final JSONArray history;
    final int[] coins;

    FinishRoundEndRunnable(XocDiaActivity activity, JSONArray history, int[] coins) {
        this.activity = activity;
        this.history = history;
        this.coins = coins;
    }

    public final void run() {
        for (int i = 0; i < activity.coinViews.length && i < coins.length; i++) {
            activity.coinViews[i].setImageResource(coins[i] == 1 ? R.drawable.xocdia_coin_red : R.drawable.xocdia_coin_white);
            activity.coinViews[i].setVisibility(View.INVISIBLE);
        }
        activity.bowlView.clearAnimation();
        activity.bowlView.setVisibility(View.VISIBLE);
    }
}
