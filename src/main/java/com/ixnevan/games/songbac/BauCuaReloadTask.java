package com.ixnevan.games.songbac;

final class BauCuaReloadTask implements Runnable {

    final BauCuaActivity activity;

    BauCuaReloadTask(BauCuaActivity baucuaactivity) {
        super();
        activity = baucuaactivity;
    }

    public final void run() {
        // Wraps animateDiskOut so it can be posted to a handler.
        BauCuaActivity.animateDiskOut(activity);
    }
}
