package com.ixnevan.games.songbac;

import android.view.View;

/**
 * Marks the winning zone (0 dragon, 1 tie, 2 tiger), tells the result and adds it to the
 * history board.
 */
final class ShowWinnerRunnable implements Runnable {
    final LongHoActivity activity;
    final String description;
    final int winCount;

    ShowWinnerRunnable(LongHoActivity activity, String description, int winCount) {
        this.activity = activity;
        this.description = description;
        this.winCount = winCount;
    }

    public void run() {
        activity.winKey = String.valueOf(winCount);
        LongHoActivity.showWinner(activity, activity.winKey);
        if (description.length() > 0) {
            activity.statusText.setText(description);
            activity.statusText.setVisibility(View.VISIBLE);
        }
        activity.showHistory();
    }
}
