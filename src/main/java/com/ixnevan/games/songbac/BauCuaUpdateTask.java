package com.ixnevan.games.songbac;

final class BauCuaUpdateTask implements Runnable {

    final BauCuaActivity activity;

    BauCuaUpdateTask(BauCuaActivity baucuaactivity) {
        super();
        activity = baucuaactivity;
    }

    public final void run() {
        // Wraps scatterCubes so it can be posted to a handler.
        BauCuaActivity.scatterCubes(activity);
    }
}
