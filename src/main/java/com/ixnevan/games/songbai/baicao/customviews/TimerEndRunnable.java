/*
 * Runs when a TimeCountdown finishes. It hides the owning TimeCounterMessage and clears running,
 * so a new countdown can start, then calls onTimerEnd if a listener is set.
 */
package com.ixnevan.games.songbai.baicao.customviews;

import android.view.View;

final class TimerEndRunnable implements Runnable {
    final TimeCountdown target;

    TimerEndRunnable(TimeCountdown timecountdown) {
        target = timecountdown;
    }

    @Override
    public final void run() {
        target.owner.setVisibility(View.GONE);
        target.owner.running = false;
        if (target.owner.listener != null) {
            target.owner.listener.onTimerEnd();
        }
    }
}
