package com.ixnevan.games;

import android.view.View;

/**
 * Takes a finished table alert (experience or centre alert) off the root layout.
 */
final class AlertRemoveTask implements Runnable {
    final GameActivity activity;
    final View alert;

    AlertRemoveTask(GameActivity activity, View alert) {
        this.activity = activity;
        this.alert = alert;
    }

    @Override
    public final void run() {
        this.alert.clearAnimation();
        this.activity.rootLayout.removeView(this.alert);
    }
}
