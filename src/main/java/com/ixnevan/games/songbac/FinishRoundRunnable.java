package com.ixnevan.games.songbac;

import com.ixnevan.utils.ViewUtils;

/**
 * The result comes: the status text and the cut card view go.
 */
final class FinishRoundRunnable implements Runnable {
    final LongHoActivity activity;

    FinishRoundRunnable(LongHoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.hideStatusText();
        ViewUtils.hide(activity.catBaiView);
    }
}
