package com.ixnevan.games.songbac;

final class BauCuaRefreshTask implements Runnable {

    final BauCuaActivity activity;

    BauCuaRefreshTask(BauCuaActivity baucuaactivity) {
        super();
        activity = baucuaactivity;
    }

    public final void run() {
        // Reinitialises the engine with the room configuration already stored on the activity.
        activity.initEngine(activity.roomConfig);
    }
}
