package com.ixnevan.games.songbac;

/**
 * Waits up to 1400 ms on the activity's pause lock, then posts the call to bet.
 */
final class DealerWaitThread extends Thread {
    final XocDiaActivity activity;

    DealerWaitThread(XocDiaActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // An interrupt only ends the delay early; the call to bet is still posted.
        synchronized (activity.pauseLock) {
            try {
                activity.pauseLock.wait(1400);
            } catch (InterruptedException e) {
            }
        }
        activity.mainHandler.post(new ShowBetAlertRunnable(activity));
    }
}
