package com.ixnevan.games.songbac;

import com.ixnevan.ui.BaseActivity;

/**
 * Waits up to 1400 ms on the activity's pause lock, then posts the bet alert.
 */
final class BauCuaWaitThread extends Thread {

    final BauCuaActivity activity;

    BauCuaWaitThread(BauCuaActivity baucuaactivity) {
        super();
        activity = baucuaactivity;
    }

    public final void run() {
        // wait needs the monitor held; an interrupt only ends the delay early and the alert is
        // still posted.
        synchronized (activity.pauseLock) {
            try {
                activity.pauseLock.wait(1400);
            } catch (InterruptedException e) {
            }
        }
        activity.mainHandler.post(new BauCuaBetAlertTask(this));
    }
}
