package com.ixnevan.games.songbac;

import com.ixnevan.ui.R;

/**
 * The user was removed from the table: told so, the table closes.
 */
final class SelfRemovedRunnable implements Runnable {
    final LongHoActivity activity;

    SelfRemovedRunnable(LongHoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.showMessage(activity.getString(R.string.longho_removed));
        activity.finish();
    }
}
