package com.ixnevan.games.songbac;

import com.ixnevan.net.message.BinaryMessage;

/**
 * Nobody bet in the round (push 14 [notice]).
 */
final class NoUserBetRunnable implements Runnable {
    final LongHoActivity activity;
    final BinaryMessage push;

    NoUserBetRunnable(LongHoActivity activity, BinaryMessage push) {
        this.activity = activity;
        this.push = push;
    }

    public void run() {
        String notice = push.data.optString(0, "");
        if (notice.length() > 0) {
            activity.showNetworkNotice(notice);
        }
    }
}
