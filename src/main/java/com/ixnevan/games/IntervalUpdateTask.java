package com.ixnevan.games;

/**
 * Shows the last ping interval on the signal indicator.
 */
final class IntervalUpdateTask implements Runnable {
    final GameActivity activity;
    final long interval;

    IntervalUpdateTask(GameActivity activity, long interval) {
        this.activity = activity;
        this.interval = interval;
    }

    @Override
    public final void run() {
        if (this.activity.signalLevel != null) {
            this.activity.signalLevel.setInterval(this.interval);
        }
    }
}
