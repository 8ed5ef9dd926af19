package com.ixnevan.games.songbac;

import com.ixnevan.ui.R;

/**
 * Too little time is left to take bets back: told so.
 */
final class TimeUpRunnable implements Runnable {
    final LongHoActivity activity;

    TimeUpRunnable(LongHoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.showMessage(activity.getString(R.string.longho_time_clear_out));
    }
}
