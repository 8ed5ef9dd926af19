package com.ixnevan.games;

/**
 * The table could not be opened or joined: the message is shown and the table screen closes,
 * back to the screen that opened it.
 */
final class TableErrorTask implements Runnable {
    final GameActivity activity;
    final String message;
    final int code;

    TableErrorTask(GameActivity activity, String message, int code) {
        this.activity = activity;
        this.message = message;
        this.code = code;
    }

    @Override
    public final void run() {
        this.activity.showLoadingDialog(false);
        this.activity.showMessage(this.message, this.code);
        this.activity.finish();
    }
}
