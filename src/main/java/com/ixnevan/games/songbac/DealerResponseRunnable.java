package com.ixnevan.games.songbac;

import com.ixnevan.net.message.ServerResponse;

/**
 * The dealer's choice was taken: the choice buttons stay shown but disabled until the result.
 */
final class DealerResponseRunnable implements Runnable {
    final XocDiaActivity activity;
    final ServerResponse response;

    DealerResponseRunnable(XocDiaActivity activity, ServerResponse response) {
        this.activity = activity;
        this.response = response;
    }

    public final void run() {
        activity.betPhaseEnded = true;
        activity.showStatusText("", false);
        activity.updateControls();
    }
}
