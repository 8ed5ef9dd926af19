package com.ixnevan.games;

/**
 * The table has been left: the loading dialog goes and the screen closes (onLeaveResult).
 */
final class LeaveResultTask implements Runnable {
    final GameActivity activity;

    LeaveResultTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.showLoadingDialog(false);
        this.activity.onLeaveResult();
    }
}
