package com.ixnevan.games.songbac;

import com.ixnevan.ui.BaseActivity;

final class BauCuaAlertThread extends Thread {

    final BauCuaRoundStart task;

    BauCuaAlertThread(BauCuaRoundStart baucuaroundstarttask) {
        super();
        task = baucuaroundstarttask;
    }

    public final void run() {
        synchronized (task.activity.pauseLock) {
            try {
                task.activity.pauseLock.wait(1400);
            } catch (InterruptedException e) {
            }
        }
        // roundActive is checked after the delay, so no alert is posted if the game stopped
        // meanwhile.
        if (task.activity.roundActive)
            task.activity.mainHandler
                    .post(new BauCuaPlayerAlertTask(this));
    }
}
