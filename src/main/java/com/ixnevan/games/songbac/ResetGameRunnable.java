/*
 * Calls the static BauCuaActivity.emptyHook when run and touches no other state.
 */
package com.ixnevan.games.songbac;

final class ResetGameRunnable implements Runnable {
    final BauCuaActivity activity;

    ResetGameRunnable(BauCuaActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        BauCuaActivity.emptyHook();
    }
}
