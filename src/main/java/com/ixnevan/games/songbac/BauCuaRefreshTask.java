package com.ixnevan.games.songbac;

final class BauCuaRefreshTask implements Runnable {

    final BauCuaActivity activity;

    BauCuaRefreshTask(BauCuaActivity baucuaactivity) {
        super();
        activity = baucuaactivity;
    }

    public final void run() {
        // The round's end begins: the table's controls are disabled until it is over.
        BauCuaActivity.disableAll(activity, activity.rootLayout);
    }
}
