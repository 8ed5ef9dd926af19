package com.ixnevan.games.songbac;

import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

/**
 * The burning is over: the cut view and the status text go.
 */
final class DiscardDoneRunnable implements Runnable {
    final LongHoActivity activity;
    final int position;

    DiscardDoneRunnable(LongHoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void run() {
        ViewUtils.hide(activity.catBaiView);
        activity.hideStatusText();
        activity.trashResultCards.setImageResource(R.drawable.game_card_hide_l);
    }
}
