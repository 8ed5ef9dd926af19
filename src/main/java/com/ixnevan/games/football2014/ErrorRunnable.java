package com.ixnevan.games.football2014;

import com.ixnevan.ui.R;

/**
 * The match lists could not be read: the loading dialog goes and the player is told.
 */
final class ErrorRunnable implements Runnable {
    final FootballActivity activity;

    ErrorRunnable(FootballActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.showLoadingDialog(false);
        this.activity.showMessage(this.activity.getString(R.string.football_load_error));
    }
}
