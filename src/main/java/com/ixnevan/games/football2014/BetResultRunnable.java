package com.ixnevan.games.football2014;

/**
 * The bet was taken: the server's message (with the new balance) is shown and closing it closes
 * the bet form.
 */
final class BetResultRunnable implements Runnable {
    final MatchBetActivity activity;
    final String message;

    BetResultRunnable(MatchBetActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        this.activity.showLoadingDialog(false);
        this.activity.createCloseDialog(this.message, new FinishCallback(this.activity)).show();
    }
}
